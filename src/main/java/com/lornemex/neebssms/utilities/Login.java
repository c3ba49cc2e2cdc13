/*
 * Posts the username, password and school code to the login call. When the reply's is_valid_user
 * equals 1, the session goes to three places: the "preferences" file (token as UserID,
 * credentials, the whole reply as JSON, and the first user detail's student id), a loggedIn flag
 * in "appStatus", and a User row through DatabaseHelper. The presence of a ProgressDialog decides
 * the rest. With one, the dialog is shown and closed, a refusal or failure is toasted, and success
 * opens MainActivity. Without one, nothing is shown and only the stored values change.
 */
package com.lornemex.neebssms.utilities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.lornemex.neebssms.View.Activity.MainActivity;
import com.lornemex.neebssms.model.ApiClient;
import com.lornemex.neebssms.model.ApiInterface;
import com.lornemex.neebssms.model.LoginResponse;
import com.lornemex.neebssms.model.UserDetail;
import com.lornemex.neebssms.model.sqlite.DatabaseHelper;
import com.lornemex.neebssms.model.sqlite.User;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs a student in through student/login and keeps the session where the screens read it.
 * Login(Activity, ProgressDialog) is the sign-in form's: it shows the dialog, reports a refusal and
 * opens MainActivity on success. Login(Activity) is MainActivity's refresh with the stored
 * credentials: it only renews the stored session.
 */
public class Login {

    /**
     * Used as the Context for preferences, toasts and the database, and as the activity that
     * starts MainActivity and is then finished.
     */
    private Activity activity;
    private ProgressDialog progressDialog;

    public Login(Activity activity) {
        this.activity = activity;
    }

    public Login(Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    /**
     * The call is queued, so this returns before anything is saved; the outcome arrives later in
     * the callback.
     */
    public void login(final String username, final String password, final String schoolCode) {
        if (progressDialog != null) {
            progressDialog.show();
        }
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<LoginResponse> call = apiInterface.getLoginResponse(username, password, schoolCode);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // Closed first on every reply, whether or not the login was accepted.
                dismissProgress();
                LoginResponse loginResponse = response.body();
                // Integer.valueOf(1).equals(...) is false for a null flag, so a missing
                // is_valid_user counts as a refusal, just as any value other than 1 does.
                if (loginResponse != null && Integer.valueOf(1).equals(loginResponse.getIs_valid_user())) {
                    saveSession(loginResponse, username, password, schoolCode);
                    if (progressDialog != null) {
                        activity.startActivity(new Intent(activity, MainActivity.class));
                        activity.finish();
                    }
                } else if (progressDialog != null) {
                    // A null body, as on an error status, shows the HTTP reason phrase from
                    // response.message() instead of the reply's own message.
                    Toast.makeText(activity, loginResponse != null ? loginResponse.getMessage() : response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                dismissProgress();
                if (progressDialog != null) {
                    Toast.makeText(activity, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void saveSession(LoginResponse loginResponse, String username, String password, String schoolCode) {
        // Only the first user detail is read, and its student id, name and photo are the values
        // stored.
        UserDetail userDetail = loginResponse.getUser_detail().get(0);

        SharedPreferences.Editor editor = activity.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit();
        editor.putString("UserID", String.valueOf(loginResponse.getToken()));
        editor.putString("Username", username);
        editor.putString("Password", password);
        editor.putString("SchoolCode", schoolCode);
        editor.putString("UserData", new Gson().toJson(loginResponse));
        editor.putString("student_id", userDetail.getStudentId());
        // apply() writes to disk in the background, but the new values are visible in memory at
        // once, so MainActivity can read UserID as soon as it starts.
        editor.apply();

        // A separate preferences file holds only the signed-in flag.
        activity.getSharedPreferences("appStatus", Context.MODE_PRIVATE).edit().putBoolean("loggedIn", true).apply();

        new DatabaseHelper(activity).saveUser(new User(username, password, schoolCode,
                userDetail.getStudentName(), userDetail.getPhoto()));
    }
}
