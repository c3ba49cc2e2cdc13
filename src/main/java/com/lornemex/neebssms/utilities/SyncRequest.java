package com.lornemex.neebssms.utilities;

import android.app.Activity;
import android.os.AsyncTask;

import com.lornemex.neebssms.Interfaces.ProcessEndResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs one URL in the background and hands new String[]{body} to the listener on the main thread.
 * A failed request hands on an empty body, which JsonParser refuses with a JSONException.
 */
public class SyncRequest extends AsyncTask<String, Void, String[]> {

    private final Activity activity;
    private final ProcessEndResponse listener;

    public SyncRequest(Activity activity, ProcessEndResponse listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected String[] doInBackground(String... urls) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return new String[]{body.toString("UTF-8")};
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return new String[]{""};
        }
    }

    @Override
    protected void onPostExecute(String[] result) {
        if (!activity.isDestroyed()) {
            listener.processFinish(result);
        }
    }
}
