/*
 * Checks every way in and out of a session against the test server: the sign-in form, a scanned QR
 * code, the app version check on launch and on the dashboard's resume, the saved-accounts switcher
 * and log out. Replies arrive on OkHttp worker threads and their callbacks run on the main looper,
 * so waitForReplies waits until the dispatcher has no running calls and then idles the looper.
 * nextScreen, startedClass and waitForScreen read started intents and skip ones without a
 * component. Outcomes are read from the "preferences" and "appStatus" shared preferences, the
 * saved accounts in DatabaseHelper, toasts and dialogs. QuestionsTest reuses nextScreen.
 */
package com.lornemex.neebssms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.squareup.picasso.PicassoProvider;
import com.lornemex.neebssms.View.Activity.LoginActivity;
import com.lornemex.neebssms.View.Activity.MainActivity;
import com.lornemex.neebssms.View.Activity.QrScannerActivity;
import com.lornemex.neebssms.View.Fragment.SwitchAccountDialogFragment;
import com.lornemex.neebssms.adapter.SwitchAccountAdapter;
import com.lornemex.neebssms.model.ApiClient;
import com.lornemex.neebssms.model.ApiInterface;
import com.lornemex.neebssms.model.sqlite.DatabaseHelper;
import com.lornemex.neebssms.model.sqlite.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** Sign-in, QR sign-in, version check, saved accounts and log out. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Robolectric gives each test a fresh application, so these preferences and the database start
     * empty in every test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void picasso() {
        // Several screens here load images through Picasso, which needs its provider registered
        // before any activity starts.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    private LoginActivity launch() {
        // The package's launch intent starts the login screen as the home screen would. One test
        // launches twice, each time building a new activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
    }

    /**
     * The three fields are set through their TextInputLayouts. An empty string lets a test leave
     * one field blank.
     */
    private static void fill(Activity screen, String username, String password, String code) {
        ((TextInputLayout) screen.findViewById(R.id.name_text_input)).getEditText().setText(username);
        ((TextInputLayout) screen.findViewById(R.id.password_text_input)).getEditText().setText(password);
        ((TextInputLayout) screen.findViewById(R.id.code_text_input)).getEditText().setText(code);
    }

    /** Runs the main looper until every request sent so far has had its reply handled. */
    static void waitForReplies() {
        // The Retrofit client's call factory is cast to OkHttpClient to reach its dispatcher. An
        // async call leaves the running count only after its callback has finished on the worker
        // thread, which Retrofit uses to post the result to the main looper.
        Dispatcher dispatcher = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        TestSupport.waitUntil(() -> dispatcher.runningCallsCount() == 0);
        // Idling then runs those posted callbacks, so each reply's effect is visible when this
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen started (permission requests skipped), or null. */
    static Intent nextScreen(Activity from) {
        Intent next;
        // Intents without a component, such as permission requests, are dropped. The loop ends at
        // the first screen intent, or returns null once the queue is empty.
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    static String startedClass(Activity from) {
        Intent next = nextScreen(from);
        return next == null ? null : next.getComponent().getClassName();
    }

    static String waitForScreen(Activity from) {
        // A one-element array lets the lambda store what it found, because lambdas can't assign
        // local variables.
        String[] started = {null};
        // Each poll consumes intents, so the class must be kept when it is found and can't be read
        // again afterwards.
        TestSupport.waitUntil(() -> (started[0] = startedClass(from)) != null);
        return started[0];
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    @Test
    public void signInKeepsTheSessionAndOpensTheDashboard() {
        LoginActivity screen = launch();
        fill(screen, "aarav", "aarav123", TestSupport.SCHOOL_CODE);
        screen.findViewById(R.id.btnSignIn).performClick();
        // The dashboard is started from the reply's callback, so the test waits for it instead of
        // checking once.
        assertEquals(MainActivity.class.getName(), waitForScreen(screen));
        assertTrue(screen.isFinishing());
        // The session keys below are written from the sign-in reply. UserID only has to be
        // non-empty, because its value comes from the server.
        assertFalse(prefs().getString("UserID", "").isEmpty());
        assertEquals("aarav", prefs().getString("Username", null));
        assertEquals("aarav123", prefs().getString("Password", null));
        assertEquals("NEEBS", prefs().getString("SchoolCode", null));
        assertEquals("101", prefs().getString("student_id", null));
        assertTrue(prefs().getString("UserData", "").contains("\"student_name\":\"Aarav Sharma\""));
        assertTrue(context.getSharedPreferences("appStatus", Context.MODE_PRIVATE).getBoolean("loggedIn", false));
        // A successful sign-in also saves the account to the database that the switcher lists.
        List<User> saved = new DatabaseHelper(context).getAllUsers();
        assertEquals(1, saved.size());
        assertEquals("Aarav Sharma", saved.get(0).getStudentName());

        // a later start goes straight to the dashboard
        LoginActivity again = launch();
        // A second launch finds the stored session and starts the dashboard during setup, so no
        // waiting is needed.
        assertEquals(MainActivity.class.getName(), startedClass(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void wrongPasswordStaysOnTheFormWithTheServersMessage() {
        LoginActivity screen = launch();
        fill(screen, "aarav", "wrong", TestSupport.SCHOOL_CODE);
        screen.findViewById(R.id.btnSignIn).performClick();
        // The refusal comes from the server's reply, so the test waits for any toast before
        // checking its text.
        TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Invalid username, password or school code.", ShadowToast.getTextOfLatestToast());
        assertNull(startedClass(screen));
        assertFalse(screen.isFinishing());
        assertFalse(context.getSharedPreferences("appStatus", Context.MODE_PRIVATE).getBoolean("loggedIn", false));
    }

    @Test
    public void emptyFieldIsRefusedWithoutARequest() {
        LoginActivity screen = launch();
        // The school code is left blank, which the screen must refuse before sending anything.
        fill(screen, "aarav", "aarav123", "");
        screen.findViewById(R.id.btnSignIn).performClick();
        // Waiting on the dispatcher first means a request sent by mistake would already have
        // stored its session, so the missing UserID below proves none was sent.
        waitForReplies();

        assertEquals(context.getString(R.string.invalid_credentials), ShadowToast.getTextOfLatestToast());
        assertNull(startedClass(screen));
        assertFalse(prefs().contains("UserID"));
    }

    @Test
    public void noNetworkIsRefusedWithoutARequest() {
        // A null active network makes the connectivity check report no connection, so the form
        // must refuse before any request.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LoginActivity screen = launch();
        fill(screen, "aarav", "aarav123", TestSupport.SCHOOL_CODE);
        screen.findViewById(R.id.btnSignIn).performClick();
        waitForReplies();

        assertEquals("No internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(startedClass(screen));
        assertFalse(prefs().contains("UserID"));
    }

    @Test
    public void aHigherServerVersionShowsTheUpdateDialogAndAnEqualOneNone() throws Exception {
        // The server's current version is read with a blocking execute on the test thread, so both
        // launches below compare against the same value.
        String serverVersion = ApiClient.getClient().create(ApiInterface.class)
                .getVersionResponse().execute().body().getStudentRecentAppVersion();
        // The mutable package info lets the test change the app's version name before each launch.
        PackageInfo app = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());

        // An equal version must produce no dialog at all.
        app.versionName = serverVersion;
        launch();
        waitForReplies();
        assertNull(ShadowDialog.getLatestDialog());

        // The version must parse as a float. For a server version of 2.0 the app reports 1.5,
        // which is lower and should trigger the update dialog.
        app.versionName = String.valueOf(Float.parseFloat(serverVersion) - 0.5f);
        launch();
        waitForReplies();
        assertTrue(isUpdateDialog(ShadowDialog.getLatestDialog()));

        // the dashboard checks too, on resume
        ShadowDialog.reset();
        // The login launches' dialogs were cleared just above, so any update dialog found next can
        // only come from the dashboard.
        TestSupport.signIn("aarav", "aarav123");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitForReplies();
        assertTrue(isUpdateDialog(ShadowDialog.getLatestDialog()));
    }

    private static boolean isUpdateDialog(Dialog dialog) {
        // isShowing rules out a dialog that was created and then dismissed.
        return dialog != null && dialog.isShowing()
                && TestSupport.texts(dialog.getWindow().getDecorView()).contains("A New Update is Available!");
    }

    @Test
    public void qrCodeWithTheThreeLinesSignsIn() {
        LoginActivity screen = launch();
        screen.findViewById(R.id.btnSignInQr).performClick();
        Intent scan = nextScreen(screen);
        assertEquals(QrScannerActivity.class.getName(), scan.getComponent().getClassName());

        QrScannerActivity scanner = Robolectric.buildActivity(QrScannerActivity.class, scan).setup().get();
        // A QR code of three lines carries username, password and school code in that order.
        scanner.barcodeResult(new BarcodeResult(new Result("aarav\naarav123\nNEEBS", null, null, BarcodeFormat.QR_CODE), null));
        assertTrue(scanner.isFinishing());
        // The scanner finishes with RESULT_OK, and its result intent carries the credentials back.
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());

        // Delivering the scanner's result to the login screen, as the system would, fills the form
        // and signs in.
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        assertEquals("aarav", ((TextInputLayout) screen.findViewById(R.id.name_text_input)).getEditText().getText().toString());
        assertEquals(MainActivity.class.getName(), waitForScreen(screen));
        assertEquals("aarav", prefs().getString("Username", null));
    }

    @Test
    public void qrCodeWithoutTheCredentialsIsRefused() {
        LoginActivity screen = launch();
        screen.findViewById(R.id.btnSignInQr).performClick();
        Intent scan = nextScreen(screen);
        QrScannerActivity scanner = Robolectric.buildActivity(QrScannerActivity.class, scan).setup().get();
        // A single line that isn't the three-line format is refused with RESULT_CANCELED.
        scanner.barcodeResult(new BarcodeResult(new Result("https://school-portal.example/", null, null, BarcodeFormat.QR_CODE), null));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());

        shadowOf(screen).receiveResult(scan, Activity.RESULT_CANCELED, shadowOf(scanner).getResultIntent());
        // The cancelled result is shown to the user as the invalid QR toast, and no screen opens.
        assertEquals(context.getString(R.string.invalid_qr_code), ShadowToast.getTextOfLatestToast());
        assertNull(startedClass(screen));
    }

    @Test
    public void theFormStaysWhenTheVersionCheckIsAnsweredWithAnError() throws Throwable {
        // Inside TestSupport.withErrorReplies the version check gets an error answer. The login
        // form must then stay open without an update dialog.
        TestSupport.withErrorReplies(() -> {
            LoginActivity screen = launch();
            waitForReplies();
            assertFalse(screen.isFinishing());
            assertNull(ShadowDialog.getLatestDialog());
        });
    }

    /** Signs sita in, then aarav, each through the dashboard's refresh, and opens the switcher. */
    private SwitchAccountDialogFragment switcherWithTwoAccounts(MainActivity[] dashboard) throws Exception {
        // The second account signs in first, and its dashboard's refresh saves it. The first
        // account follows, so it is the active one when the switcher opens.
        TestSupport.signIn("sita", "sita123");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitForReplies();
        TestSupport.signIn("aarav", "aarav123");
        // This dashboard's refresh saves the first account alongside the second.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForReplies();
        // the refresh renews the session without opening the dashboard again
        assertNull(startedClass(main));

        // clickMenuItem runs the options-menu selection that opens the account switcher.
        shadowOf(main).clickMenuItem(R.id.switch_account_menu_item);
        // Idling commits the transaction that adds the switcher fragment under its tag.
        shadowOf(Looper.getMainLooper()).idle();
        dashboard[0] = main;
        return (SwitchAccountDialogFragment) main.getFragmentManager().findFragmentByTag("switchAccountFragment");
    }

    private static RecyclerView accounts(SwitchAccountDialogFragment switcher) {
        // Robolectric doesn't lay out the dialog's list by itself, so it is measured and laid out
        // by hand to create its row views.
        RecyclerView list = switcher.getDialog().findViewById(R.id.accounts_RecyclerView);
        // The width is fixed at 1000 and the height may grow up to 2000, enough for every saved
        // account's row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        return list;
    }

    @Test
    public void switcherListsTheSavedAccountsAndDeletesOne() throws Exception {
        SwitchAccountDialogFragment switcher = switcherWithTwoAccounts(new MainActivity[1]);
        RecyclerView list = accounts(switcher);
        // The saved accounts are listed in sign-in order: the second account first, then the
        // active one marked Active.
        assertEquals(2, list.getChildCount());
        assertEquals("Sita Thapa\n", TestSupport.texts(list.getChildAt(0)));
        assertEquals("Aarav Sharma\nActive\n", TestSupport.texts(list.getChildAt(1)));

        // Only the inactive row is expected to offer delete. Deleting removes it from the adapter
        // and from the database.
        list.getChildAt(0).findViewById(R.id.switch_account_delete_user_ImageView).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        List<User> saved = new DatabaseHelper(context).getAllUsers();
        assertEquals(1, saved.size());
        assertEquals("aarav", saved.get(0).getUsername());
    }

    @Test
    public void theActiveAccountsRowReboundToAnotherAccountShowsItAsRemovable() throws Exception {
        RecyclerView list = accounts(switcherWithTwoAccounts(new MainActivity[1]));
        // The active row's holder is taken from child 1, the row marked Active.
        SwitchAccountAdapter.MyViewHolder active = (SwitchAccountAdapter.MyViewHolder) list.getChildViewHolder(list.getChildAt(1));
        // as the list does when the row is recycled for the other account
        ((SwitchAccountAdapter) list.getAdapter()).onBindViewHolder(active, 0);
        // Rebinding the active row with position 0 must replace all its content with the other
        // account's.
        assertEquals("Sita Thapa\n", TestSupport.texts(active.itemView));
        // The delete icon has to become visible again on rebind, or a recycled active row would
        // hide it for an account that can be removed.
        assertEquals(View.VISIBLE, active.itemView.findViewById(R.id.switch_account_delete_user_ImageView).getVisibility());
    }

    @Test
    public void tappingAnotherAccountSignsItInAndRestartsTheApp() throws Exception {
        MainActivity[] dashboard = new MainActivity[1];
        SwitchAccountDialogFragment switcher = switcherWithTwoAccounts(dashboard);
        // Tapping the inactive account starts signing it in.
        accounts(switcher).getChildAt(0).performClick();

        Intent restart = nextScreen(dashboard[0]);
        assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK removes the old dashboard, so the app restarts from the login
        // screen.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The stored session switches once the sign-in reply arrives, so the test polls for it.
        TestSupport.waitUntil(() -> "sita".equals(prefs().getString("Username", null)));
        assertTrue(prefs().getString("UserData", "").contains("Sita"));
    }

    @Test
    public void addAccountNeedsBothFieldsThenSignsInWithTheStoredSchoolCode() throws Exception {
        MainActivity[] dashboard = new MainActivity[1];
        SwitchAccountDialogFragment switcher = switcherWithTwoAccounts(dashboard);
        Dialog dialog = switcher.getDialog();
        dialog.findViewById(R.id.add_account_button).performClick();
        // The add button opens the sign-in form inside the switcher dialog.
        assertTrue(dialog.findViewById(R.id.switch_account_LinearLayout).isShown());

        // Submitting the empty form sets an error on each TextInputLayout.
        dialog.findViewById(R.id.sign_in_another_user_button).performClick();
        assertEquals("Username is required", ((TextInputLayout) dialog.findViewById(R.id.add_account_username_TextInputLayout)).getError());
        assertEquals("Password is required", ((TextInputLayout) dialog.findViewById(R.id.add_account_password_TextInputLayout)).getError());

        ((TextView) dialog.findViewById(R.id.add_account_username_EditText)).setText("sita");
        ((TextView) dialog.findViewById(R.id.add_account_password_EditText)).setText("sita123");
        // No school code is typed here: the expected school code in the preferences shows the
        // stored one was reused.
        dialog.findViewById(R.id.sign_in_another_user_button).performClick();
        assertEquals(MainActivity.class.getName(), waitForScreen(dashboard[0]));
        assertEquals("sita", prefs().getString("Username", null));
        assertEquals("NEEBS", prefs().getString("SchoolCode", null));
    }

    @Test
    public void logOutClearsTheSessionAndTheAccounts() throws Exception {
        TestSupport.signIn("aarav", "aarav123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForReplies();
        // The account database file exists after sign-in, so its absence after log out proves it
        // was deleted.
        assertTrue(context.getDatabasePath("studentsms").exists());

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logOut, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the log-out work posted by the dialog's positive button.
        shadowOf(Looper.getMainLooper()).idle();

        // Log out must empty both preference files and delete the accounts database.
        assertTrue(prefs().getAll().isEmpty());
        assertTrue(context.getSharedPreferences("appStatus", Context.MODE_PRIVATE).getAll().isEmpty());
        assertFalse(context.getDatabasePath("studentsms").exists());
        // Log out returns to the login screen and finishes the dashboard.
        assertEquals(LoginActivity.class.getName(), startedClass(main));
        assertTrue(main.isFinishing());
    }
}
