/*
 * Builds one Retrofit client the first time it is asked for and returns that same instance on
 * every later call, so all screens share one set of base address, Gson parsing and main-thread
 * callback settings.
 */
package com.lornemex.neebssms.model;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static final String BASE_URL = "https://school-portal.example/api/";

    private static Retrofit retrofit;

    public static Retrofit getClient() {
        // The client is created only while the field is still null, so the builder settings here
        // are read once per process.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    // callbacks touch views, so they run on the main thread
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
