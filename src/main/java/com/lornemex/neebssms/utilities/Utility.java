/*
 * Two helpers for the list screens: one turns a JSONArray into ListMapper objects through one
 * shared Gson instance, the other shows a non-cancellable loading dialog holding a bare
 * ProgressBar.
 */
package com.lornemex.neebssms.utilities;

import android.app.Activity;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.lornemex.neebssms.mapper.ListMapper;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class Utility {

    private static final Gson GSON = new Gson();

    /**
     * One ListMapper per element of the array, in order.
     */
    public static List<ListMapper> getMapperList(JSONArray array) throws JSONException {
        List<ListMapper> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Each element must be a JSON object, otherwise getJSONObject throws JSONException. An
            // empty array gives an empty list.
            list.add(GSON.fromJson(array.getJSONObject(i).toString(), ListMapper.class));
        }
        return list;
    }

    /**
     * Shows a loading dialog that the caller hides when its request ends.
     */
    public static AlertDialog showLoading(Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(new ProgressBar(activity))
                .setCancelable(false)
                .create();
        dialog.show();
        return dialog;
    }
}
