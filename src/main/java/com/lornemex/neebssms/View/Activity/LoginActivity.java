/*
 * Signs a user in from typed or QR-scanned credentials, and on first open asks the server whether
 * a newer app version exists. onCreate either forwards an already logged-in user to MainActivity
 * or builds the form, binds the views, creates the Login helper and starts the version check. Both
 * sign-in paths end in the same login.login call with a user name, password and school code. The
 * QR path goes through QrScannerActivity and comes back in onActivityResult under request code
 * 111.
 */
package com.lornemex.neebssms.View.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornemex.neebssms.R;
import com.lornemex.neebssms.base.BaseActivity;
import com.lornemex.neebssms.model.ApiClient;
import com.lornemex.neebssms.model.ApiInterface;
import com.lornemex.neebssms.model.VersionResponse;
import com.lornemex.neebssms.utilities.Login;
import com.lornemex.neebssms.utilities.NetworkChecker;
import com.lornemex.neebssms.utilities.SyncRequest;
import com.google.android.material.textfield.TextInputLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.name_text_input)
    TextInputLayout nameTI;
    @BindView(R.id.password_text_input)
    TextInputLayout passwordTI;

    @BindView(R.id.code_text_input)
    TextInputLayout codeTI;

    @BindView(R.id.btnSignIn)
    Button btnSignIn;

    @BindView(R.id.btnRecover)
    TextView btnRecover;

    @BindView(R.id.btnSignInQr)
    Button btnSignInQr;

    /**
     * Created in onCreate only on the form path, so it stays null when a logged-in user is
     * forwarded straight on.
     */
    Login login;

    @BindView(R.id.checkBoxLogin)
    CheckBox loginCheck;

    /**
     * Keys for the "preferences" store; NoticeActivity reads its token with the same "preferences"
     * and "UserID" strings written as literals, so renaming them here breaks that lookup.
     */
    public static final String PREFS_NAME = "preferences";
    public static final String PREF_UNAME = "Username";
    public static final String PREF_PASSWORD = "Password";

    public static final String PREF_SCHOOLCODE = "SchoolCode";
    public static final String PREF_DATA = "UserData";

    public static final String PREF_ID = "UserID";

    SyncRequest asyncTask;

    AlertDialog alertDialog;

    VersionResponse versionResponse;
    /**
     * Both are boxed; currentVersion stays null if the package lookup fails.
     */
    Float latestVersion;
    Float currentVersion;

    ProgressDialog progressDialog;

    final String TAG = getClass().getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "appStatus" store holds the loggedIn flag; a missing key reads as false, which shows
        // the form.
        SharedPreferences prefs = getSharedPreferences("appStatus", MODE_PRIVATE);
        boolean loggedIn = prefs.getBoolean("loggedIn", false);
        if (loggedIn) {

            Intent i = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(i);
            // Finishing removes the login screen from the back stack, and since setContentView and
            // binding are skipped, none of the view fields are set on this path.
            finish();
        } else {
            setContentView(R.layout.activity_login);
            progressDialog = new ProgressDialog(LoginActivity.this);
            progressDialog.setMessage("Just a moment");
            // Binding must follow setContentView, because the generated binding looks each id up
            // in the window's decor view and throws if a required view is absent.
            ButterKnife.bind(LoginActivity.this);
            // The helper is handed the progress dialog built just above, so the dialog must exist
            // before this line.
            login = new Login(LoginActivity.this, progressDialog);
            btnSignIn.setOnClickListener(this);
            btnRecover.setOnClickListener(this);
            btnSignInQr.setOnClickListener(this);
            checkVersion();
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnSignIn:
                // The network check runs before the field check in login(), so an offline user
                // sees the connection toast even with empty fields.
                if (NetworkChecker.checkNetworkAccess(LoginActivity.this)) {
                    login();
                } else {
                    Toast.makeText(this, "No internet Connection", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.btnSignInQr:
                Intent qrScannerIntent = new Intent(LoginActivity.this, QrScannerActivity.class);
                // 111 is the request code that onActivityResult matches to pick up the scanned
                // credentials.
                startActivityForResult(qrScannerIntent, 111);
                break;
        }
    }


    void login() {

        String username = nameTI.getEditText().getText().toString();
        String password = passwordTI.getEditText().getText().toString();
        String schoolCode = codeTI.getEditText().getText().toString();
        // Single | evaluates all three length checks, and the result is true if any field is
        // empty, e.g. name "a", password "", code "x" gives true and stops with the
        // invalid-credentials toast.
        boolean hasEmptyField = (username.length() == 0)
                |
                (password.length() == 0)
                |
                (schoolCode.length() == 0);
        if (hasEmptyField) {
            Toast.makeText(this, getResources().getString(R.string.invalid_credentials), Toast.LENGTH_LONG).show();
            return;
        } else {
            login.login(username, password, schoolCode);
        }


    }


    /**
     * This function is used to check if current app version is updated or not
     * If not, it shows a dialog window of app update.
     */

    private void checkVersion() {

        try {
            // versionName is parsed as a float, so a name like "1.2" becomes 1.2f; a name that is
            // not a plain number throws NumberFormatException, which this catch does not handle.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = info.versionName;
            currentVersion = Float.parseFloat(version);
            System.out.println("version " + currentVersion);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Retrofit's enqueue delivers the callbacks later, so this method returns before any
        // comparison is made.
        ApiInterface requestInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<VersionResponse> call = requestInterface.getVersionResponse();
        call.enqueue(new Callback<VersionResponse>() {
            @Override
            public void onResponse(Call<VersionResponse> call, Response<VersionResponse> response) {

                versionResponse = response.body();
                // An error status has no body, so there is no version to compare.
                if (versionResponse == null) {
                    return;
                }
                // The server value arrives as a string and is parsed the same way as the local
                // name.
                latestVersion = Float.valueOf(versionResponse.getStudentRecentAppVersion());
                System.out.println("response    " + latestVersion);

                // Example: local "1.2" and server "1.3" give 1.2f against 1.3f, a negative
                // compare, so the dialog shows; an equal or higher local version shows nothing.
                if (Float.compare(currentVersion, latestVersion) < 0) {

                    showUpdateDialog();

                }


            }

            @Override
            public void onFailure(Call<VersionResponse> call, Throwable t) {
                // A network failure is only printed and the form stays usable.
                System.out.println("response error" + t.getLocalizedMessage());
            }
        });


    }

    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("A New Update is Available!");
        builder.setIcon(R.mipmap.sms);
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Opens the store listing for the package id written in this string through a
                // market view intent.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                        + "com.lornemex.studentsms")));
                dialog.dismiss();
            }
        });
        // Not cancelable, so back or an outside tap does not close it; the Update button is its
        // only action.
        builder.setCancelable(false);
        alertDialog = builder.show();

    }


    @Override
    protected void onPause() {
        super.onPause();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 111:

                // Any result code other than these two is ignored.
                switch (resultCode) {

                    case RESULT_OK:


                        // The extras come back under these keys; a missing key gives null, and
                        // setText with null leaves the field empty.
                        String username = data.getStringExtra("username");
                        String password = data.getStringExtra("password");
                        String schoolCode = data.getStringExtra("schoolCode");
                        // Filling the fields shows the scanned values, so a later manual sign-in
                        // reuses them.
                        nameTI.getEditText().setText(username);

                        passwordTI.getEditText().setText(password);

                        codeTI.getEditText().setText(schoolCode);


                        // Unlike the button path, this call skips the network check in onClick and
                        // the empty-field check in login().
                        login.login(username, password, schoolCode);

                        break;

                    case RESULT_CANCELED:

                        // RESULT_CANCELED is reported as an unreadable QR code, which also covers
                        // the user backing out of the scanner.
                        Toast.makeText(this, getResources().getString(R.string.invalid_qr_code), Toast.LENGTH_LONG).show();


                }
                break;
        }
    }
}
