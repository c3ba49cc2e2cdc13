/*
 * Walks each content area under Robolectric from its list screen to the screen a tapped row opens.
 * Most tests follow one path: sign in through TestSupport, start the list activity, wait until its
 * RecyclerView has rows, tap a row, then start the activity named by the captured intent and read
 * what it shows. A list that arrives without a session comes back empty. The notification tests
 * pass their content in extras instead, so they need no reply from the server. The helpers share
 * no state beyond Robolectric's application, whose started-intent queue tap drains one entry at a
 * time.
 */
package com.lornemex.neebssms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.lornemex.neebssms.View.Activity.AssignmentActivity;
import com.lornemex.neebssms.View.Activity.GalleryActivity;
import com.lornemex.neebssms.View.Activity.ImageActivity;
import com.lornemex.neebssms.View.Activity.LectureActivity;
import com.lornemex.neebssms.View.Activity.LectureDetailActivity;
import com.lornemex.neebssms.View.Activity.MainActivity;
import com.lornemex.neebssms.View.Activity.NoticeActivity;
import com.lornemex.neebssms.View.Activity.NoticeDetailActivity;
import com.lornemex.neebssms.ui.news.NewsActivity;
import com.lornemex.neebssms.ui.news.NewsDetailActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Notices, news, lecture notes, assignments and gallery, each from its list screen to the
 * screen a tapped row opens, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticesNewsLecturesTest {

    /**
     * setup() runs create, start, post-create, resume and visible in order, so the returned screen
     * has inflated its views and sent any request it makes in those callbacks.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the list's rows and returns what they show. */
    private static String rows(RecyclerView list) {
        // Rows arrive only after an asynchronous reply is handled. Reading the texts before any
        // child exists would give no rows, and the contains checks in the callers would fail on
        // timing rather than content.
        TestSupport.waitUntil(() -> list.getChildCount() > 0);
        return TestSupport.texts(list);
    }

    /** Taps the list's row and returns the intent it started. */
    private static Intent tap(RecyclerView list, int row) {
        // The row index is a laid-out child position, which matches the item position here because
        // the lists are short and unscrolled.
        list.getChildAt(row).performClick();
        // Robolectric records the intent on the application shadow instead of launching it, so
        // callers start the target screen themselves. Polling the queue also removes the intent,
        // so a later tap reads only its own.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String shown(Activity screen) {
        // The decor view holds the whole window, including the action bar, so a check can match
        // text from any part of the screen.
        return TestSupport.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void noticesListAndDetail() throws Exception {
        // The session from signing in is what makes the list request return notices; without it
        // the same screen shows its empty text, as the next test checks.
        TestSupport.signIn("aarav", "aarav123");
        NoticeActivity list = start(NoticeActivity.class, null);
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        String rows = rows(rv);
        // Passing the row texts as the assertion message puts everything the list showed into the
        // failure report.
        assertTrue(rows, rows.contains("Winter vacation\n2026-12-15\nThe school stays closed from 25 December to 5 January."));
        assertEquals(3, rv.getAdapter().getItemCount());

        // Row 1 is the second notice. The detail screen below must load that notice from the
        // intent alone, which the title check confirms.
        Intent opened = tap(rv, 1);
        assertEquals(NoticeDetailActivity.class.getName(), opened.getComponent().getClassName());
        NoticeDetailActivity detail = start(NoticeDetailActivity.class, opened);
        TextView title = detail.findViewById(R.id.notice_title_textview);
        // The detail fills its title asynchronously, so the test polls for the expected title
        // instead of reading it once.
        TestSupport.waitUntil(() -> title.getText().toString().equals("Parents' meeting"));
        assertTrue(shown(detail).contains("Published on\n2026-12-10\nParents are invited to the hall at 2:00 PM on 16 December."));
    }

    @Test
    public void anEmptyNoticeListShowsTheNoNoticeText() {
        // No session: the server answers an unknown token with an empty list.
        NoticeActivity list = start(NoticeActivity.class, null);
        View empty = list.findViewById(R.id.no_notice_textview);
        // isShown is true only when the view and every ancestor are visible, so this waits until
        // the screen has revealed the empty text after the empty reply.
        TestSupport.waitUntil(empty::isShown);
        // No children confirms that the empty reply added no rows alongside the empty text.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildCount());
    }

    @Test
    public void pullToRefreshFetchesTheNoticesAgain() throws Exception {
        TestSupport.signIn("aarav", "aarav123");
        NoticeActivity list = start(NoticeActivity.class, null);
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        rows(rv);
        // The refresh is detected by the list receiving a new adapter instance, so the current one
        // is kept for an identity comparison.
        RecyclerView.Adapter<?> first = rv.getAdapter();

        SwipeRefreshLayout swipe = list.findViewById(R.id.gallery_swipe_refresh_layout);
        // SwipeRefreshLayout offers no getter for its listener, so the test reads the private
        // mListener field and calls the screen's own refresh handler, as a pull gesture would.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Turning the spinner on first mirrors the state of a real pull, so the isRefreshing check
        // below proves the handler turns it off once the new list is in place.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        TestSupport.waitUntil(() -> rv.getAdapter() != first);
        assertFalse(swipe.isRefreshing());
        assertTrue(rows(rv).contains("Parents' meeting"));
    }

    @Test
    public void searchingNoticesIgnoresCaseAndEachQueryStartsFromEveryNotice() throws Exception {
        TestSupport.signIn("aarav", "aarav123");
        RecyclerView rv = start(NoticeActivity.class, null).findViewById(R.id.recycler_view);
        rows(rv);
        // The search comes from the adapter's own Filter, the same one the screen's search box
        // would drive.
        Filter search = ((Filterable) rv.getAdapter()).getFilter();
        // Filter filters on a worker thread and publishes on the main looper, hence the polling.
        // The upper-case query must still match the winter notice.
        search.filter("WINTER");
        TestSupport.waitUntil(() -> TestSupport.texts(rv).startsWith("Winter vacation\n") && rv.getAdapter().getItemCount() == 1);
        // Only the second notice matches this query. If each filter narrowed the previous result
        // instead of the full list, no row would be left here.
        search.filter("meeting");
        TestSupport.waitUntil(() -> TestSupport.texts(rv).startsWith("Parents' meeting\n") && rv.getAdapter().getItemCount() == 1);
        search.filter("");
        // An empty query must bring back all three notices, not the last result.
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 3);
    }

    @Test
    public void detailsOpenedWithANotificationsContentShowItsTitleAndBody() {
        // The content travels as a Bundle under notificationContent with title and body keys, so
        // neither detail screen needs a network reply to show it.
        Bundle content = new Bundle();
        content.putString("title", "Exam schedule");
        content.putString("body", "The term exams begin on 4 January.");
        Intent opened = new Intent().putExtra("notificationContent", content);
        assertTrue(shown(start(NoticeDetailActivity.class, opened)).contains("Exam schedule\nThe term exams begin on 4 January.\n"));
        // The same intent goes to the news detail screen, which reads the same bundle shape.
        assertTrue(shown(start(NewsDetailActivity.class, opened)).contains("Exam schedule\nThe term exams begin on 4 January.\n"));
    }

    @Test
    public void newsListAndDetail() throws Exception {
        TestSupport.signIn("aarav", "aarav123");
        NewsActivity list = start(NewsActivity.class, null);
        RecyclerView rv = list.findViewById(R.id.news_recycler_view);
        String rows = rows(rv);
        assertTrue(rows, rows.contains("School wins inter-school quiz\n2026-12-12\nOur team won the district quiz contest."));

        Intent opened = tap(rv, 1);
        // The news detail screen receives a url extra that ends in the tapped item's id: 2 for row
        // 1, the second item.
        assertEquals("https://school-portal.example/api/news/details?id=2", opened.getStringExtra("url"));
        NewsDetailActivity detail = start(NewsDetailActivity.class, opened);
        TextView title = detail.findViewById(R.id.news_title_textview);
        TestSupport.waitUntil(() -> title.getText().toString().equals("New science laboratory"));
        assertTrue(shown(detail).contains("The new laboratory opens in January."));
    }

    @Test
    public void backFromANewsOpenedWhileTheAppRunsGoesToTheDashboard() {
        // commit writes synchronously, so the isRunning flag is in place before the detail screen
        // starts and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("appStatus", Context.MODE_PRIVATE).edit()
                .putBoolean("isRunning", true).commit();
        // This notification shape puts title and body directly in the extras instead of inside a
        // bundle.
        Intent fromNotification = new Intent().putExtra("title", "Holiday").putExtra("body", "No school tomorrow");
        NewsDetailActivity detail = start(NewsDetailActivity.class, fromNotification);
        assertTrue(shown(detail).contains("Holiday\nNo school tomorrow"));

        detail.onBackPressed();
        // Back from a notification-opened news item is expected to start the dashboard rather than
        // just close the screen.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void lectureDetailShowsItsAttachmentsOrHidesTheCard() throws Exception {
        TestSupport.signIn("aarav", "aarav123");
        LectureActivity list = start(LectureActivity.class, null);
        RecyclerView rv = list.findViewById(R.id.recycleViewHomework);
        String rows = rows(rv);
        assertTrue(rows, rows.contains("Linear equations\n2026-12-10\nSolving equations in one variable, with worked examples."));

        // Row 0 is the lecture with three attachments, whose names are listed under the
        // Attachments heading.
        LectureDetailActivity withFiles = start(LectureDetailActivity.class, tap(rv, 0));
        assertEquals("Lecture Notes", withFiles.getSupportActionBar().getTitle());
        assertTrue(shown(withFiles).contains("Linear equations\nSolving equations in one variable, with worked examples.\nAttachments\n"
                + "linear-equations.pdf\nlinear-equations.png\nlinear-equations-worksheet.docx"));
        // Tapping the PDF name should hand the file's address to an ACTION_VIEW intent, left for
        // another app to open.
        withFiles.findViewById(R.id.attached_pdf_TextView).performClick();
        Intent view = shadowOf(withFiles).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://school-portal.example/files/linear-equations.pdf", view.getDataString());

        LectureDetailActivity without = start(LectureDetailActivity.class, tap(rv, 1));
        assertTrue(shown(without).contains("Parts of speech\nNouns, verbs and adjectives: read pages 40-45."));
        // A lecture without attachments hides the whole card with GONE, which also frees its
        // space.
        assertEquals(View.GONE, without.findViewById(R.id.attachedFiles_CardView).getVisibility());
    }

    @Test
    public void assignmentsListOpensTheirDetail() throws Exception {
        // The second account is expected to have exactly one assignment.
        TestSupport.signIn("sita", "sita123");
        AssignmentActivity list = start(AssignmentActivity.class, null);
        RecyclerView rv = list.findViewById(R.id.assignments_recycler_view);
        String rows = rows(rv);
        assertTrue(rows, rows.contains("Essay\n2026-12-13\nWrite an essay on my village (300 words)."));
        assertEquals(1, rv.getAdapter().getItemCount());

        // Assignments open LectureDetailActivity too; only the action bar title tells the two uses
        // apart.
        AppCompatActivity detail = start(LectureDetailActivity.class, tap(rv, 0));
        assertEquals("Assignments", detail.getSupportActionBar().getTitle());
        assertEquals(View.GONE, detail.findViewById(R.id.attachedFiles_CardView).getVisibility());
    }

    @Test
    public void galleryOpensThePhotoInTheZoomableView() throws Exception {
        // Registers PicassoProvider so that Picasso has a context when the gallery and photo
        // screens load images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        TestSupport.signIn("aarav", "aarav123");
        GalleryActivity list = start(GalleryActivity.class, null);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        assertTrue(rows(rv).contains("Sports Week"));

        Intent opened = tap(rv, 0);
        // The gallery row passes its photo's address in the image extra for the full-screen view.
        assertEquals("https://school-portal.example/files/gallery-sports-week.png", opened.getStringExtra("image"));
        ImageActivity image = start(ImageActivity.class, opened);
        assertEquals("Sports Week", image.getSupportActionBar().getTitle());
        PhotoView photo = image.findViewById(R.id.imageView);
        // The drawable stays null until Picasso finishes loading, so a non-null drawable shows the
        // photo reached the zoomable view.
        TestSupport.waitUntil(() -> photo.getDrawable() != null);
    }
}
