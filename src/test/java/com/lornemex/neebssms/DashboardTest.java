/*
 * Exercises the dashboard activity and the screens it opens, signed in as aarav before each test,
 * with Picasso's provider registered. The dashboard helper builds MainActivity and waits for its
 * startup replies through SignInTest.waitForReplies. Tests then click cards, drawer items, menu
 * items and the header photo, and check the started intent with SignInTest's helpers. Profile and
 * notification screens are built from the very intents the dashboard produced, so the extras it
 * passes are tested as well. Other tests cover launch extras shown in a dialog, clearing
 * notifications on resume, and the accounts-permission request.
 */
package com.lornemex.neebssms;

import static com.lornemex.neebssms.SignInTest.nextScreen;
import static com.lornemex.neebssms.SignInTest.startedClass;
import static com.lornemex.neebssms.SignInTest.waitForReplies;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.lornemex.neebssms.View.Activity.AssignmentActivity;
import com.lornemex.neebssms.View.Activity.AttendanceReportActivity;
import com.lornemex.neebssms.View.Activity.DiaryActivity;
import com.lornemex.neebssms.View.Activity.EventCalendarActivity;
import com.lornemex.neebssms.View.Activity.GalleryActivity;
import com.lornemex.neebssms.View.Activity.LeaveActivity;
import com.lornemex.neebssms.View.Activity.LectureActivity;
import com.lornemex.neebssms.View.Activity.MainActivity;
import com.lornemex.neebssms.View.Activity.NoticeActivity;
import com.lornemex.neebssms.View.Activity.NotificationsActivity;
import com.lornemex.neebssms.View.Activity.RoutineActivity;
import com.lornemex.neebssms.View.QuestionAnswerSection.QuestionAnswerSectionActivity;
import com.lornemex.neebssms.ui.billing.BillingActivity;
import com.lornemex.neebssms.ui.calendar.CalendarActivity;
import com.lornemex.neebssms.ui.complaintsModule.ComplaintsReportActivity;
import com.lornemex.neebssms.ui.examRoutine.ExamRoutineActivity;
import com.lornemex.neebssms.ui.examination.ExaminationActivity;
import com.lornemex.neebssms.ui.news.NewsActivity;
import com.lornemex.neebssms.ui.profile.StudentProfileActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The dashboard, the student profile, notifications and the event card. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * The application context, used for the package manager, the notification manager and building
     * intents.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by the sign-in before each test; the online-class test expects it to be passed on
     * unchanged.
     */
    private String token;

    @Before
    public void signIn() throws Exception {
        // Registers Picasso's provider so Picasso.get() has a context when the dashboard loads the
        // student photo.
        Robolectric.setupContentProvider(PicassoProvider.class);
        token = TestSupport.signIn("aarav", "aarav123");
    }

    private MainActivity dashboard() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting here lets every test assert on views already filled from the server.
        waitForReplies();
        return main;
    }

    @Test
    public void drawerHeaderShowsTheStudent() {
        // Drops any cached copy of the student photo. Without this, a bitmap cached by an earlier
        // test could replace the placeholder at once, and the placeholder check would fail.
        Picasso.get().invalidate("https://school-portal.example/files/student-101.png");
        MainActivity main = dashboard();
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Aarav Sharma\n Eight (A)\n", TestSupport.texts(header));
        // the placeholder shows until the student's photo arrives
        ImageView photo = header.findViewById(R.id.imageView);
        Drawable placeholder = photo.getDrawable();
        // getCreatedFromResId proves the initial drawable was inflated from user_image.
        assertEquals(R.drawable.user_image, shadowOf(placeholder).getCreatedFromResId());
        // Picasso batches its results on a delay of its own thread: let the clock run
        TestSupport.waitUntil(() -> {
            // Each poll advances the paused main looper by 250 ms, then checks whether the
            // drawable object was replaced.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return photo.getDrawable() != placeholder;
        });
    }

    @Test
    public void everyCardAndDrawerItemOpensItsScreenWithTheSlide() {
        // Pairs each view id with the activity it must start: 14 cards here and 15 drawer items
        // below.
        Object[][] cards = {
                {R.id.routineCardView, RoutineActivity.class}, {R.id.billingCardView, BillingActivity.class},
                {R.id.complaintsCardView, ComplaintsReportActivity.class}, {R.id.examinationCardView, ExaminationActivity.class},
                {R.id.calendarCardView, CalendarActivity.class}, {R.id.examRoutine, ExamRoutineActivity.class},
                {R.id.diaryCardView, DiaryActivity.class}, {R.id.galleryCardView, GalleryActivity.class},
                {R.id.noticeCardView, NoticeActivity.class}, {R.id.assignmentsCardView, AssignmentActivity.class},
                {R.id.attendanceCardView, AttendanceReportActivity.class}, {R.id.eventCardView, EventCalendarActivity.class},
                {R.id.newsCardView, NewsActivity.class}, {R.id.lectureCardView, LectureActivity.class}};
        Object[][] drawer = {
                {R.id.nav_attentance, AttendanceReportActivity.class}, {R.id.nav_billing, BillingActivity.class},
                {R.id.nav_calendar, CalendarActivity.class}, {R.id.nav_complaints_reports, ComplaintsReportActivity.class},
                {R.id.nav_diary, DiaryActivity.class}, {R.id.nav_event, EventCalendarActivity.class},
                {R.id.nav_examination, ExaminationActivity.class}, {R.id.nav_gallery, GalleryActivity.class},
                {R.id.nav_homework, AssignmentActivity.class}, {R.id.nav_leave, LeaveActivity.class},
                {R.id.nav_lecture, LectureActivity.class}, {R.id.nav_news, NewsActivity.class},
                {R.id.nav_notice, NoticeActivity.class}, {R.id.nav_question, QuestionAnswerSectionActivity.class},
                {R.id.nav_routine, RoutineActivity.class}};
        MainActivity main = dashboard();
        for (Object[] card : cards) {
            // All clicks go to one dashboard instance. Each assertion runs right after its own
            // click, so a failure points to that row.
            main.findViewById((Integer) card[0]).performClick();
            assertOpened(main, (Class<?>) card[1]);
        }
        NavigationView nav = main.findViewById(R.id.nav_view);
        for (Object[] item : drawer) {
            // performIdentifierAction runs the item's selection handling as a tap would; flags 0
            // means no special behaviour.
            nav.getMenu().performIdentifierAction((Integer) item[0], 0);
            assertOpened(main, (Class<?>) item[1]);
        }
    }

    private static void assertOpened(Activity main, Class<?> screen) {
        assertEquals(screen.getName(), startedClass(main));
        // Each start must be followed by the slide-in enter animation.
        assertEquals(R.anim.trans_left_in, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void onlineClassCardOpensTheClassAppWithTheTokenOrElseItsStorePage() throws Exception {
        MainActivity main = dashboard();
        main.findViewById(R.id.onlineClassCardView).performClick();
        // With the class app absent, the card falls back to a view intent for its store page.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.lornemex.esolutiononline", store.getDataString());

        ComponentName eclass = new ComponentName("com.lornemex.eclass", "com.lornemex.eclass.StartActivity");
        // Registers the class app's activity with a MAIN/LAUNCHER filter, so the package now
        // appears installed with a launchable entry.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(eclass);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(eclass, launcher);
        main.findViewById(R.id.onlineClassCardView).performClick();
        Intent app = shadowOf(main).getNextStartedActivity();
        assertEquals(eclass, app.getComponent());
        // The class app must receive the token from this test's sign-in.
        assertEquals(token, app.getStringExtra("token"));
    }

    @Test
    public void aLaunchWithTitleAndBodyShowsThemInADialog() {
        // Launch extras named title and body must produce a dialog showing both texts.
        Intent intent = new Intent(context, MainActivity.class).putExtra("title", "Holiday").putExtra("body", "School is closed tomorrow.");
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        String shown = TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown.contains("Holiday\n") && shown.contains("School is closed tomorrow.\n"));
    }

    @Test
    public void resumeClearsTheAppsNotifications() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts one notification from the test itself. Building the dashboard must leave the
        // shadow manager with none.
        manager.notify(1, new NotificationCompat.Builder(context, "school").setSmallIcon(R.mipmap.sms).setContentTitle("Notice").build());
        assertEquals(1, shadowOf(manager).size());
        dashboard();
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void fcmTokenSaveAsksForTheAccountsPermissionOnlyWhenNotGranted() {
        // The first dashboard has no GET_ACCOUNTS grant and must request it. After granting, a
        // second dashboard must request nothing. Each activity's shadow records only its own
        // requests.
        assertEquals(Manifest.permission.GET_ACCOUNTS, shadowOf(dashboard()).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        assertNull(shadowOf(dashboard()).getLastRequestedPermission());
    }

    @Test
    public void headerPhotoOpensTheProfileWithTheStudentsDetails() {
        MainActivity main = dashboard();
        ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.imageView).performClick();
        Intent open = nextScreen(main);
        assertEquals(StudentProfileActivity.class.getName(), open.getComponent().getClassName());

        Activity profile = Robolectric.buildActivity(StudentProfileActivity.class, open).setup().get();
        LinearLayout rows = profile.findViewById(R.id.profile_rows_LinearLayout);
        TestSupport.waitUntil(() -> rows.getChildCount() > 0);
        String shown = TestSupport.texts(rows);
        // Each profile row is a label followed by its value.
        for (String row : new String[]{"Student name\nAarav Sharma\n", "Class name\nEight\n", "Section name\nA\n", "Roll no\n12\n", "Guardian name\nMohan Sharma\n"}) {
            assertTrue(shown, shown.contains(row));
        }
    }

    @Test
    public void notificationsItemListsTheStudentsNotificationsNewestFirst() {
        MainActivity main = dashboard();
        shadowOf(main).clickMenuItem(R.id.notifications_menu_item);
        Intent open = nextScreen(main);
        assertEquals(NotificationsActivity.class.getName(), open.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(NotificationsActivity.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.notifications_RecyclerView);
        TestSupport.waitUntil(() -> list.getChildCount() > 0);
        String shown = TestSupport.texts(list);
        // The newest notification comes first, and "Fee reminder" is listed ahead of "Sports
        // Week".
        assertTrue(shown, shown.startsWith("Parents' meeting today\nParents' meeting at 2:00 PM in the school hall.\n2026-12-16 07:30:00\n"));
        assertTrue(shown.indexOf("Fee reminder") < shown.indexOf("Sports Week"));
    }

    @Test
    public void notificationsSaySoWhenThereAreNone() throws Exception {
        TestSupport.signIn("sita", "sita123");
        // sita has no notifications, so the whole content view holds only the empty message.
        Activity screen = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        waitForReplies();
        assertEquals("No notifications yet\n", TestSupport.texts(screen.findViewById(android.R.id.content)));
    }
}
