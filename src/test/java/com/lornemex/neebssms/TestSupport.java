package com.lornemex.neebssms;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.lornemex.neebssms.model.ApiClient;
import com.lornemex.neebssms.model.ApiInterface;
import com.lornemex.neebssms.model.LoginResponse;

import org.junit.function.ThrowingRunnable;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import retrofit2.Retrofit;

/**
 * What the tests share: a signed-in session made by the server replacement's login, waiting for
 * replies that arrive on the main looper, and the texts a screen shows.
 */
public final class TestSupport {

    public static final String SCHOOL_CODE = "NEEBS";

    private TestSupport() {
    }

    /** Signs in against the server and keeps the session where the screens read it. */
    public static String signIn(String username, String password) throws Exception {
        LoginResponse reply = ApiClient.getClient().create(ApiInterface.class)
                .getLoginResponse(username, password, SCHOOL_CODE).execute().body();
        Context context = RuntimeEnvironment.getApplication();
        String token = String.valueOf(reply.getToken());
        context.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
                .putString("UserID", token)
                .putString("Username", username)
                .putString("Password", password)
                .putString("SchoolCode", SCHOOL_CODE)
                .putString("UserData", new Gson().toJson(reply))
                .putString("student_id", reply.getUser_detail().get(0).getStudentId())
                .commit();
        context.getSharedPreferences("appStatus", Context.MODE_PRIVATE).edit()
                .putBoolean("loggedIn", true).commit();
        return token;
    }

    /**
     * Runs the main looper, letting the clock move on as the wait goes (background loopers such as
     * Picasso's post with delays), until the condition holds; fails after ten seconds.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the steps while the app's Retrofit calls go to a folder of the server that it does not
     * serve, so each is answered with an error status and no body.
     */
    public static void withErrorReplies(ThrowingRunnable steps) throws Throwable {
        Field retrofit = ApiClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        Retrofit original = ApiClient.getClient();
        retrofit.set(null, original.newBuilder().baseUrl("https://school-portal.example/gone/").build());
        try {
            steps.run();
        } finally {
            retrofit.set(null, original);
        }
    }

    /**
     * Runs the steps with the network down: requests go through a proxy on a closed port of this
     * machine, and fail as they would offline.
     */
    public static void offline(ThrowingRunnable steps) throws Throwable {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "1");
        try {
            steps.run();
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }

    /** Every text shown under the view, in layout order, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof TextInputLayout) {
            out.append('[').append(((TextInputLayout) view).getHint()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
