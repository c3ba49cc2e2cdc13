/*
 * Stand-in for the GenAsync 1.2 library (no registry serves it), written from the app's calls: POSTs the
 * map form-encoded to the URL given to execute() and hands the response body to processFinish on the main
 * thread. A failed request hands on an empty body.
 */
package com.kosalgeek.genasync12;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PostResponseAsyncTask extends AsyncTask<String, Void, String> {

    private final HashMap<String, String> postData;
    private final AsyncResponse asyncResponse;

    /**
     * The context argument is ignored in this stub, so no loading dialog appears while the request
     * runs; GenAsync's task uses the context to show a progress dialog until the response arrives.
     */
    public PostResponseAsyncTask(Context context, HashMap<String, String> postData, AsyncResponse asyncResponse) {
        this.postData = postData;
        this.asyncResponse = asyncResponse;
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> entry : postData.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        asyncResponse.processFinish(result);
    }
}
