/*
 * Student home screen. On creation it shows any title and body passed in the launching intent,
 * reads the saved login fields from the "preferences" file, runs the login again, and fills the
 * drawer header from the stored JSON user record. Cards and drawer items open the feature screens.
 * A GET_ACCOUNTS permission flow ends in saveFcmToken, which sends the push token and an
 * email-like account name to the server. Each resume compares the installed version name with the
 * server's latest and may show a blocking update prompt. Logout wipes the stored preferences and
 * the local database, then returns to the login screen.
 */
package com.lornemex.neebssms.View.Activity;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornemex.neebssms.R;
import com.lornemex.neebssms.View.Fragment.SwitchAccountDialogFragment;
import com.lornemex.neebssms.View.QuestionAnswerSection.QuestionAnswerSectionActivity;
import com.lornemex.neebssms.base.BaseActivity;
import com.lornemex.neebssms.fcm.NotificationUtils;
import com.lornemex.neebssms.model.ApiClient;
import com.lornemex.neebssms.model.ApiInterface;
import com.lornemex.neebssms.model.LoginResponse;
import com.lornemex.neebssms.model.VersionResponse;
import com.lornemex.neebssms.ui.billing.BillingActivity;
import com.lornemex.neebssms.ui.calendar.CalendarActivity;
import com.lornemex.neebssms.ui.complaintsModule.ComplaintsReportActivity;
import com.lornemex.neebssms.ui.examRoutine.ExamRoutineActivity;
import com.lornemex.neebssms.ui.examination.ExaminationActivity;
import com.lornemex.neebssms.ui.news.NewsActivity;
import com.lornemex.neebssms.ui.profile.StudentProfileActivity;
import com.lornemex.neebssms.utilities.Login;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is both the drawer's item listener and the click listener for every card, so both
 * kinds of tap are dispatched by resource id in onNavigationItemSelected and onClick.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    @BindView(R.id.routineCardView)
    CardView routineCardView;
    @BindView(R.id.billingCardView)
    CardView billingCardView;
    @BindView(R.id.complaintsCardView)
    CardView complaintsCardView;
    @BindView(R.id.examinationCardView)
    CardView examinationCardView;
    @BindView(R.id.calendarCardView)
    CardView calendarCardView;
    @BindView(R.id.examRoutine)
    CardView examRoutine;
    @BindView(R.id.diaryCardView)
    CardView diaryCardView;
    @BindView(R.id.galleryCardView)
    CardView galleryCardView;
    @BindView(R.id.noticeCardView)
    CardView noticeCardView;
    @BindView(R.id.assignmentsCardView)
    CardView assignmentCardView;
    @BindView(R.id.attendanceCardView)
    CardView attendanceCardView;
    @BindView(R.id.eventCardView)
    CardView eventCardView;
    @BindView(R.id.newsCardView)
    CardView newsCardView;
    @BindView(R.id.lectureCardView)
    CardView lectureCardView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.coordinatorlayout)
    CoordinatorLayout coordinatorLayout;
    /**
     * Shared builder, reassigned by the notification dialog in onCreate and by checkLocation; each
     * use builds a fresh dialog.
     */
    AlertDialog.Builder builder;
    /**
     * Holds the update dialog created in showUpdateDialog.
     */
    Dialog dialog;
    @BindView(R.id.onlineClassCardView)
    CardView onlineClassCardView;
    /**
     * Filled by checkVersion: currentVersion comes from the installed version name and
     * latestVersion from the server reply. Both are compared as floats.
     */
    VersionResponse versionResponse;
    Float latestVersion;
    Float currentVersion;
    public static Activity fa;
    /**
     * Set in saveFcmToken to the last account name that matches the email pattern; stays null when
     * no account matches.
     */
    String possibleEmail;
    private Gson gson;
    /**
     * These header values come from the first user_detail entry of the stored login JSON. They
     * stay null if parsing fails, and nameFromGson is passed on to the switch-account dialog.
     */
    private String nameFromGson;
    private String classFG;
    private String sectionFG;
    private String imageUrlFromGson;
    private String userData;
    private String username;
    private String studentId;
    private static final String TAG = "MainActivity";
    /**
     * "preferences" holds the login fields (UserID, Username, Password, SchoolCode, student_id,
     * UserData); "permissionStatus" only records whether GET_ACCOUNTS has been requested before.
     */
    SharedPreferences settingsSharedPref, permissionStatus;
    /**
     * Used both as the runtime permission request code and as the request code when the app
     * settings screen is opened.
     */
    private static final int GetAccounts_Permission_Code = 0;
    /**
     * Set to true in onResume and not set back in this class; checkLocation shows its alert only
     * while this is still false.
     */
    private boolean isResumed = false;
    /**
     * Set when the user is sent to the app settings page from the permission dialog.
     */
    boolean sentToSettings = false;
    /**
     * The stored "UserID" value, handed to the external online-class app as its "token" extra.
     */
    private String token;


    /**
     * Back first closes an open drawer; only when the drawer is closed does it finish the activity
     * outright.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish(); // finish activity
        }
    }


    /**
     * setContentView must come before ButterKnife.bind, because the binder looks the views up in
     * the inflated layout. checkAccountPermission runs before the login fields are read, and it
     * can call saveFcmToken straight away when the permission is already held.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Any extras are treated as a notification: "title" and "body" become the dialog text, and
        // a missing key just gives a null title or message.
        if (getIntent().getExtras() != null) {
            builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle(getIntent().getExtras().getString("title"))
                    .setMessage(getIntent().getExtras().getString("body"))
                    .setCancelable(true)
                    .setPositiveButton("OK", null)
                    .show();
            // getExtras() hands out a copy: the intent's own extras go, so a recreated screen
            // does not show the dialog again.
            getIntent().replaceExtras((Bundle) null);
        }


        //Binding ButterKnife with Activity
        ButterKnife.bind(this);
        // setSupportActionBar must run first so that getSupportActionBar returns the bar backed by
        // this toolbar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Student");


        gson = new Gson();
        settingsSharedPref = getSharedPreferences("preferences", Context.MODE_PRIVATE);
        permissionStatus = getSharedPreferences("permissionStatus", MODE_PRIVATE);
        checkAccountPermission();

        // Missing keys fall back to placeholders; for example, a missing password and school code
        // are passed on to the login as empty strings.
        token = settingsSharedPref.getString("UserID", "empty token");
        username = settingsSharedPref.getString("Username", "NO USERNAME");
        String password = settingsSharedPref.getString("Password", "");
        String schoolCode = settingsSharedPref.getString("SchoolCode", "");
        studentId = settingsSharedPref.getString("student_id", "");

        userData = settingsSharedPref.getString("UserData", "NO USERDATA");


        // Re-runs the login with whatever credentials are stored each time the screen is created,
        // including empty ones.
        new Login(MainActivity.this).login(username, password, schoolCode);


        // setting on click listener on CardViews
        eventCardView.setOnClickListener(this);
        // All cards share this activity's onClick, which picks the target screen from the view id.
        newsCardView.setOnClickListener(this);
        lectureCardView.setOnClickListener(this);
        assignmentCardView.setOnClickListener(this);
        noticeCardView.setOnClickListener(this);
        galleryCardView.setOnClickListener(this);
        attendanceCardView.setOnClickListener(this);
        diaryCardView.setOnClickListener(this);
        routineCardView.setOnClickListener(this);
        billingCardView.setOnClickListener(this);
        complaintsCardView.setOnClickListener(this);
        examinationCardView.setOnClickListener(this);
        calendarCardView.setOnClickListener(this);
        examRoutine.setOnClickListener(this);
        onlineClassCardView.setOnClickListener(this);


        //Initializing Navigation Drawer
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle is registered as the drawer listener so its icon follows opening and closing.
        // syncState then matches the icon to the drawer's current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);


        // Header view 0 holds the name, class line and profile photo views filled below.
        View headerView = navigationView.getHeaderView(0);

        TextView navUserName = headerView.findViewById(R.id.txtUsername);
        TextView classTV = headerView.findViewById(R.id.classTV);
        CircleImageView profileImage = headerView.findViewById(R.id.imageView);


        // When UserData is still the "NO USERDATA" default, or user_detail is empty, parsing or
        // get(0) throws. The exception is logged and the header keeps its layout text. A null
        // photo throws only after the name and class have already been set.
        try {

            LoginResponse loginResponse = gson.fromJson(userData, LoginResponse.class);
            nameFromGson = loginResponse.getUser_detail().get(0).getStudentName();
            classFG = loginResponse.getUser_detail().get(0).getClassName();
            sectionFG = loginResponse.getUser_detail().get(0).getSectionName();
            imageUrlFromGson = loginResponse.getUser_detail().get(0).getPhoto();
            navUserName.setText(nameFromGson);
            // For class "Five" and section "A" this shows " Five (A)", with a leading space.
            classTV.setText(String.format(" %s (%s)", classFG, sectionFG));

            // An empty photo URL leaves the layout's own image in place; otherwise Picasso shows
            // the placeholder until the download finishes.
            if (!imageUrlFromGson.equals("")) {
                Picasso.get().load(imageUrlFromGson).placeholder(R.drawable.user_image).into(profileImage);
            }
        } catch (Exception e) {
            Log.e(TAG, "onCreate: " + e.getMessage());
        }


        // Tapping the photo opens the student profile through the Kotlin companion's start helper.
        profileImage.setOnClickListener(v -> StudentProfileActivity.Companion.start(MainActivity.this));


    }

    /**
     * Each entry starts its screen, then calls overridePendingTransition so the slide animation
     * applies to that start. The drawer is not closed here; onResume closes it when the user comes
     * back. The method returns true for every id, unknown ones included, so the tapped item is
     * always shown as selected.
     */
    @Override
    @SuppressWarnings("StatementWithEmptyBody")
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        switch (item.getItemId()) {
            case R.id.nav_attentance:
                startActivity(new Intent(MainActivity.this, AttendanceReportActivity.class));
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;
            case R.id.nav_billing:
                startActivity(new Intent(MainActivity.this, BillingActivity.class));
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;
            case R.id.nav_calendar:
                startActivity(new Intent(MainActivity.this, CalendarActivity.class));
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;
            case R.id.nav_complaints_reports:
                startActivity(new Intent(MainActivity.this, ComplaintsReportActivity.class));
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;
            case R.id.nav_diary:
                startActivity(new Intent(MainActivity.this, DiaryActivity.class));
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;
            case R.id.nav_event:
                startActivity(new Intent(MainActivity.this, EventCalendarActivity.class));
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;
            case R.id.nav_examination:
                startActivity(new Intent(MainActivity.this, ExaminationActivity.class));
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;
            case R.id.nav_gallery:
                startActivity(new Intent(MainActivity.this, GalleryActivity.class));
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;
            case R.id.nav_homework:
                startActivity(new Intent(MainActivity.this, AssignmentActivity.class));
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;
            case R.id.nav_leave:
                startActivity(new Intent(MainActivity.this, LeaveActivity.class));
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;
            case R.id.nav_lecture:
                startActivity(new Intent(MainActivity.this, LectureActivity.class));
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;
            case R.id.nav_news:
                startActivity(new Intent(MainActivity.this, NewsActivity.class));
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;
            case R.id.nav_notice:
                startActivity(new Intent(MainActivity.this, NoticeActivity.class));
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;
            case R.id.nav_question:
                startActivity(new Intent(MainActivity.this, QuestionAnswerSectionActivity.class));
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;
            case R.id.nav_routine:
                startActivity(new Intent(MainActivity.this, RoutineActivity.class));
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;

            // Only shows the confirmation; the clearing happens in the dialog's Ok handler.
            case R.id.nav_logOut:
                logout();
                break;

        }
        return true;
    }

    /**
     * Card taps mirror the drawer entries for the same screens, with the same slide animation,
     * except the online-class card, which leaves this app.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.routineCardView:
                startActivity(new Intent(MainActivity.this, RoutineActivity.class));
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;
            case R.id.eventCardView:
                startActivity(new Intent(MainActivity.this, EventCalendarActivity.class));
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;
            case R.id.newsCardView:
                startActivity(new Intent(MainActivity.this, NewsActivity.class));
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;
            case R.id.lectureCardView:
                startActivity(new Intent(MainActivity.this, LectureActivity.class));
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;
            case R.id.assignmentsCardView:
                startActivity(new Intent(MainActivity.this, AssignmentActivity.class));
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;
            case R.id.noticeCardView:
                startActivity(new Intent(MainActivity.this, NoticeActivity.class));
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;
            case R.id.galleryCardView:
                startActivity(new Intent(MainActivity.this, GalleryActivity.class));
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;
            case R.id.attendanceCardView:
                startActivity(new Intent(MainActivity.this, AttendanceReportActivity.class));
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;
            case R.id.diaryCardView:
                startActivity(new Intent(MainActivity.this, DiaryActivity.class));
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;
            case R.id.billingCardView:
                startActivity(new Intent(MainActivity.this, BillingActivity.class));
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;
            case R.id.complaintsCardView:
                startActivity(new Intent(MainActivity.this, ComplaintsReportActivity.class));
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;
            case R.id.examinationCardView:
                startActivity(new Intent(MainActivity.this, ExaminationActivity.class));
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;
            case R.id.calendarCardView:
                startActivity(new Intent(MainActivity.this, CalendarActivity.class));
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;
            case R.id.onlineClassCardView:
                // Tries two external packages in turn. If neither is installed, it opens the store
                // page of the second instead. The token extra is added only when an installed app
                // was found, never to the store intent.
                Intent intent = getPackageManager().getLaunchIntentForPackage("com.lornemex.eclass");
                if (intent == null) {
                    // fall back to the other online class app, then to its store page
                    intent = getPackageManager().getLaunchIntentForPackage("com.lornemex.esolutiononline");

                }
                if (intent != null) {
                    intent.putExtra("token", token);
                } else {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.lornemex.esolutiononline"));
                }
                // NEW_TASK makes the external app or store open in its own task, not on top of
                // this activity's stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.examRoutine:
                startActivity(new Intent(MainActivity.this, ExamRoutineActivity.class));
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;
        }
    }

    /**
     * The dialog is not cancelable, so only the Update button closes it. That button opens the
     * store listing through the market: scheme and then dismisses the dialog.
     */
    private void showUpdateDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("A New Update is Available!");
        builder.setIcon(R.mipmap.sms);
        builder.setPositiveButton("Update", (dialogInterface, i) -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lornemex.studentsms")));
            dialogInterface.dismiss();
        });
        builder.setCancelable(false);
        dialog = builder.show();
    }

    /**
     * Warns only when the GPS provider is off and the screen has not yet resumed. From Lollipop
     * on, the alert uses the framework Material alert theme.
     */
    void checkLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);


        boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (!gps_enabled && !isResumed) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                builder = new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Material_Dialog_Alert);

            } else {

                builder = new AlertDialog.Builder(MainActivity.this);
            }
            builder.setTitle("Location is disabled!")
                    .setMessage("Some services may not be available")
                    .setCancelable(true)
                    .setPositiveButton("OK", (dialog, which) -> {

                    }).setIcon(android.R.drawable.ic_dialog_alert).show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set before the checks below; from here on checkLocation no longer shows its alert.
        isResumed = true;

        // Closes a drawer left open when an item started another screen, so returning shows the
        // home cards.
        if (navigationView != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }

        // Runs on every resume, so the server is asked again each time the user comes back. The
        // answer arrives asynchronously.
        checkVersion();
        NotificationUtils.clearNotifications(getApplicationContext());
    }


    /**
     * Below Marshmallow the permission is granted at install time, so it goes straight to
     * saveFcmToken. On newer versions, when the permission is missing, there are three branches: a
     * rationale dialog if the system allows one; the app settings page if the permission was asked
     * for before and no rationale is allowed; otherwise a direct request. When the permission is
     * already held, the token is sent at once.
     */
    void checkAccountPermission() {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.GET_ACCOUNTS)) {
                /*
                 * The permission was denied before,
                 * so give the explanation before asking again.
                 * */


                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Contacts permission required");
                    builder.setMessage("Contacts permission is required for receiving the push notifications");
                    builder.setPositiveButton("Grant", (dialog, which) -> {

                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.GET_ACCOUNTS}, GetAccounts_Permission_Code);
                    });
                    builder.setNegativeButton("Cancel", (dialog, which) -> {

                    });
                    builder.show();

                } else if (permissionStatus.getBoolean(Manifest.permission.GET_ACCOUNTS, false)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Contacts permission required");
                    builder.setMessage("Contacts permission is required for receiving the push notifications");
                    builder.setPositiveButton("Grant", (dialog, which) -> {
                        dialog.cancel();
                        sentToSettings = true;


                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        // The settings page is started for a result, but its outcome is not acted
                        // on in this class.
                        startActivityForResult(intent, GetAccounts_Permission_Code);

                    });
                    builder.setNegativeButton("Cancel", (dialog, which) -> {
                        dialog.cancel();
                    });
                    builder.show();

                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.GET_ACCOUNTS}, GetAccounts_Permission_Code);

                }


                // remember that the permission has been asked for
                SharedPreferences.Editor editor = permissionStatus.edit();
                editor.putBoolean(Manifest.permission.GET_ACCOUNTS, true);
                editor.apply();

            } else {
                saveFcmToken();
            }
        } else {
            saveFcmToken();
        }
    }


    /**
     * If granted, the token is sent. If refused while a rationale is still allowed, a dialog
     * offers to ask again. Otherwise, such as a refusal with no further prompts, a lasting
     * snackbar points to settings. An empty grantResults, as from a cancelled request, counts as
     * not granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == GetAccounts_Permission_Code) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                saveFcmToken();

            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.GET_ACCOUNTS)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Contacts permission required");
                builder.setMessage("Contacts permission is required for receiving the push notifications");
                builder.setPositiveButton("Grant", (dialog, which) -> {
                    dialog.cancel();
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.GET_ACCOUNTS}, GetAccounts_Permission_Code);


                });
                builder.setNegativeButton("Cancel", (dialog, which) -> {
                    dialog.cancel();
                });
                builder.show();

            } else {
                showSnackBar();
            }

        }

    }


    /**
     * Builds the Retrofit service and scans the device accounts for email-shaped names; when two
     * accounts match, the later one in the array wins. It then posts the stored UserID, the push
     * token and that name. Nothing is retried; a failed call is only logged.
     */
    void saveFcmToken() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;


        AccountManager manager = AccountManager.get(getApplicationContext());
        Account[] accounts = manager.getAccounts();

        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                possibleEmail = account.name;
            }
        }

        // The push token lives in its own preference file under the FCM_PREF and FCM_TOKEN string
        // names. When it is absent, a placeholder text is sent instead.
        SharedPreferences sharedPref = getSharedPreferences(getString(R.string.FCM_PREF), Context.MODE_PRIVATE);

        String fcmToken;
        fcmToken = sharedPref.getString(getString(R.string.FCM_TOKEN), "no fcm token available");

        // UserID is read again from "preferences" here, not from the token field, because this can
        // run from checkAccountPermission before onCreate has filled that field.
        Call<ResponseBody> call = apiService.getFCMResponse(getSharedPreferences("preferences", Context.MODE_PRIVATE).getString("UserID", "NO TOKEN"), fcmToken, possibleEmail);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                Log.d("server status", "connected");
                Log.d("response message", response.message());

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("server status", "disconnected");


            }
        });


    }

    /**
     * LENGTH_INDEFINITE keeps the bar up until it is acted on or dismissed. Its Grant action opens
     * this app's settings page, where the permission can be switched on.
     */
    void showSnackBar() {
        Snackbar snackbar;
        // Anchored on the coordinator layout so it sits at the bottom of the home screen.
        snackbar = Snackbar.make(coordinatorLayout, "No permission to read contacts!", Snackbar.LENGTH_INDEFINITE)
                .setAction("Grant", v -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, GetAccounts_Permission_Code);
                });
        snackbar.setActionTextColor(getResources().getColor(android.R.color.white));
        snackbar.show();
    }

    /**
     * Asks for confirmation first. Ok wipes the "preferences" and "appStatus" files and deletes
     * the "studentsms" database, then opens the login screen. Cancel does nothing.
     */
    private void logout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to log out?")
                .setTitle("Logout");
        builder.setPositiveButton("Ok", (dialog, which) -> {


            SharedPreferences.Editor editor = getSharedPreferences("preferences", Context.MODE_PRIVATE).edit();
            editor.clear();
            // apply writes in the background, so the cleared values take effect in memory at once
            // while the disk write finishes later.
            editor.apply();

            SharedPreferences.Editor editor1 = getSharedPreferences("preferences", Context.MODE_PRIVATE).edit();
            editor1.clear();
            editor1.apply();

            SharedPreferences.Editor editor2 = getSharedPreferences("appStatus", Context.MODE_PRIVATE).edit();
            editor2.clear().apply();

            // Returns false when no such database exists; the result is not checked.
            deleteDatabase("studentsms");

            startActivity(new Intent(MainActivity.this, LoginActivity.class));

            // Finishing removes this screen, so back from the login screen does not return to a
            // logged-out home.
            finish();

            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> {

        });

        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * The installed version name is parsed as a float, so "3.2" gives 3.2f; only
     * NameNotFoundException is caught around that. The server's latest version is then fetched
     * asynchronously. An update prompt appears when installed 3.2 is below latest 3.3, and stays
     * hidden when the versions are equal or the installed one is higher.
     */
    private void checkVersion() {
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            currentVersion = Float.parseFloat(version);
            System.out.println("version " + currentVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<VersionResponse> call = apiService.getVersionResponse();
        call.enqueue(new Callback<VersionResponse>() {
            @Override
            public void onResponse(Call<VersionResponse> call, Response<VersionResponse> response) {
                // On a non-2xx reply the body is null, so latestVersion keeps whatever an earlier
                // resume stored. A prompt can therefore follow from an earlier reply.
                versionResponse = response.body();
                if (versionResponse != null) {
                    latestVersion = Float.valueOf(versionResponse.getStudentRecentAppVersion());
                }
                System.out.println("response    " + latestVersion);
                // Both values are null-checked, because a failed local parse or an empty first
                // reply leaves them null.
                if (currentVersion != null && latestVersion != null
                        && Float.compare(currentVersion, latestVersion) < 0) {
                    showUpdateDialog();
                }

            }

            @Override
            public void onFailure(Call<VersionResponse> call, Throwable t) {
                // Network failures are only printed, so no prompt appears.
                System.out.println("response error" + t.getLocalizedMessage());
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Adds the toolbar menu with the notifications and switch-account items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Notifications opens its screen without the slide animation. Switch account first removes any
     * dialog already shown under the same tag, then adds the transaction to the back stack so back
     * closes the new dialog. The super call's result is returned for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.notifications_menu_item:
                Intent notifyIntent = new Intent(MainActivity.this,NotificationsActivity.class);
                startActivity(notifyIntent);
                break;
            case R.id.switch_account_menu_item:
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                Fragment prev = getFragmentManager().findFragmentByTag("switchAccountFragment");
                if (prev != null) {
                    transaction.remove(prev);
                }
                transaction.addToBackStack(null);

                // The dialog receives only the student name, which is null when the header data
                // could not be parsed.
                SwitchAccountDialogFragment switchAccountDialogFragment = new SwitchAccountDialogFragment();
                Bundle dataBundle = new Bundle();
                dataBundle.putString("nameFromGson", nameFromGson);
                Log.d(TAG, "onOptionsItemSelected: " + nameFromGson);
                switchAccountDialogFragment.setArguments(dataBundle);
                switchAccountDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
                switchAccountDialogFragment.show(transaction, "switchAccountFragment");
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Non-cancelable, so the user must press Ok. It then clears "preferences" and "appStatus" with
     * commit, which writes synchronously, and moves to the login screen without deleting the local
     * database.
     */
    private void reLogin() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("In order to use the feature of switching account, please login again")
                .setTitle("Login Again")
                .setCancelable(false)
                .setIcon(R.mipmap.sms);
        builder.setPositiveButton("Ok", (dialog, which) -> {

            getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().clear().commit();
            getSharedPreferences("appStatus", Context.MODE_PRIVATE).edit().clear().commit();
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
            finish();

            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        });
        builder.show();
    }


}
