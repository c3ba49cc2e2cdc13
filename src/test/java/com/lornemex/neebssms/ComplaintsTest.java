/*
 * Drives the complaint screens under Robolectric: the recent-conversation list, choosing a
 * teacher, a single conversation, sending, error replies, the phone menu item and the
 * add-complaint form. Every test except the form test signs in through TestSupport first. Each
 * test then builds an activity and polls with TestSupport.waitUntil, because the lists fill only
 * after asynchronous replies. Navigation is checked by reading the next started intent from the
 * activity's shadow instead of launching it. openConversation builds the detail screen with the
 * same four extras that the teacher list is shown to pass, so tests can go straight into a
 * conversation.
 */
package com.lornemex.neebssms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lornemex.neebssms.model.ApiClient;
import com.lornemex.neebssms.model.ApiInterface;
import com.lornemex.neebssms.model.TeacherStudentAllReplyMessages;
import com.lornemex.neebssms.ui.complaintsModule.AddComplaintsActivity;
import com.lornemex.neebssms.ui.complaintsModule.ComplaintsDetailsActivity;
import com.lornemex.neebssms.ui.complaintsModule.ComplaintsReportActivity;
import com.lornemex.neebssms.ui.complaintsModule.SelectTeacherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The conversations with teachers, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintsTest {

    /**
     * Starts a conversation the way the teacher list would. The name extra is fixed to "A
     * teacher", which conversationShowsTeacherAndStudentRows reads back as the title. A null
     * phoneNo is stored as a null extra, which the no-number test relies on.
     */
    private static ComplaintsDetailsActivity openConversation(String teacherId, String phoneNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplaintsDetailsActivity.class)
                .putExtra("teacher_id", teacherId).putExtra("name", "A teacher")
                .putExtra("user_type", "teacher").putExtra("phone_no", phoneNo);
        // setup() runs create, start and resume and makes the window visible, so views can be
        // found and loading has begun before the caller polls.
        return Robolectric.buildActivity(ComplaintsDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void recentConversationsListAndOpenOne() throws Exception {
        TestSupport.signIn("aarav", "aarav123");
        ComplaintsReportActivity a = Robolectric.buildActivity(ComplaintsReportActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.teacher_student_messages_RecyclerView);
        // More than one child means the reply has been bound. Reading the rows earlier would see
        // an empty list.
        TestSupport.waitUntil(() -> rv.getChildCount() > 1);

        String shown = TestSupport.texts(rv);
        // A row's texts come back newline-separated in view order: time, teacher name, then the
        // last message.
        assertTrue(shown, shown.contains("01:45 PM\nGita Adhikari\nPlease bring your English project file on Friday."));
        assertTrue(shown, shown.contains("Ram Prasad Koirala"));

        // The started intent must carry the teacher id and phone number from the clicked row's
        // data.
        rv.getChildAt(0).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(ComplaintsDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("202", started.getStringExtra("teacher_id"));
        assertEquals("9800000202", started.getStringExtra("phone_no"));
    }

    @Test
    public void emptyRecentListSaysSo() throws Exception {
        // sita has no conversations, so only the empty text can appear.
        TestSupport.signIn("sita", "sita123");
        ComplaintsReportActivity a = Robolectric.buildActivity(ComplaintsReportActivity.class).setup().get();
        TestSupport.waitUntil(() -> a.findViewById(R.id.no_recent_message_text_view).isShown());
    }

    @Test
    public void fabSelectsATeacherAndOpensTheConversation() throws Exception {
        TestSupport.signIn("aarav", "aarav123");
        ComplaintsReportActivity report = Robolectric.buildActivity(ComplaintsReportActivity.class).setup().get();
        // The FAB only starts the selection screen. Its intent is reused to build that screen, so
        // any extras it carries arrive there.
        report.findViewById(R.id.add_complaints_fab).performClick();
        Intent select = shadowOf(report).getNextStartedActivity();

        SelectTeacherActivity a = Robolectric.buildActivity(SelectTeacherActivity.class, select).setup().get();
        RecyclerView rv = a.findViewById(R.id.teachers_RecyclerView);
        // This account's teacher list has exactly three teachers.
        TestSupport.waitUntil(() -> rv.getChildCount() == 3);
        assertTrue(TestSupport.texts(rv).contains("Hari Bahadur Gurung\nScience"));

        rv.getChildAt(0).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(ComplaintsDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("201", started.getStringExtra("teacher_id"));
        assertEquals("Ram Prasad Koirala", started.getStringExtra("name"));
        assertEquals("teacher", started.getStringExtra("user_type"));
        assertEquals("9800000201", started.getStringExtra("phone_no"));
    }

    @Test
    public void conversationShowsTeacherAndStudentRows() throws Exception {
        TestSupport.signIn("aarav", "aarav123");
        ComplaintsDetailsActivity a = openConversation("201", "9800000201");
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // Three rows: the first is the student's own message and the second the teacher's reply.
        // Each row layout holds both avatars and shows only the one for its sender.
        TestSupport.waitUntil(() -> rv.getChildCount() == 3);

        View student = rv.getChildAt(0);
        View teacher = rv.getChildAt(1);
        assertTrue(student.findViewById(R.id.detail_user_student_ImageView).isShown());
        assertTrue(!student.findViewById(R.id.detail_user_teacher_ImageView).isShown());
        assertTrue(teacher.findViewById(R.id.detail_user_teacher_ImageView).isShown());
        assertTrue(!teacher.findViewById(R.id.detail_user_student_ImageView).isShown());
        assertTrue(TestSupport.texts(teacher).contains("Move 5 to the other side first."));
        assertEquals("A teacher", a.getTitle().toString());
    }

    @Test
    public void sendingPostsTheMessageAndReloadShowsIt() throws Exception {
        // The token is kept so the server can be queried directly below.
        String token = TestSupport.signIn("sita", "sita123");
        ComplaintsDetailsActivity a = openConversation("211", "9800000211");
        // sita and teacher 211 have no messages yet, so the empty text shows first.
        TestSupport.waitUntil(() -> a.findViewById(R.id.no_message_text_view).isShown());

        EditText field = a.findViewById(R.id.message_EditText);
        View send = a.findViewById(R.id.send_ImageView);
        // The send icon stays hidden while the field is empty, shows once text is typed, and hides
        // again after the click.
        assertTrue(!send.isShown());
        field.setText("May I submit the essay on Monday?");
        assertTrue(send.isShown());
        send.performClick();
        assertTrue(!send.isShown());
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        TestSupport.waitUntil(() -> TestSupport.texts(rv).contains("May I submit the essay on Monday?"));

        // Reads the conversation back through the app's own Retrofit client. This proves the
        // message was stored as a student message and not only drawn on screen. The loop polls
        // because the post can finish after the screen updates.
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        TestSupport.waitUntil(() -> {
            try {
                return api.getAllMessage(token, "211").execute().body().size() == 1;
            } catch (java.io.IOException e) {
                // IOException is checked and the lambda cannot throw it, so it is rethrown as a
                // test failure.
                throw new AssertionError(e);
            }
        });
        TeacherStudentAllReplyMessages saved = api.getAllMessage(token, "211").execute().body().get(0);
        assertEquals("student", saved.getUserType());

        // A fresh screen loads from the server, so its single student row shows that the message
        // was saved.
        ComplaintsDetailsActivity reloaded = openConversation("211", "9800000211");
        RecyclerView rv2 = reloaded.findViewById(R.id.recycler_view);
        TestSupport.waitUntil(() -> rv2.getChildCount() == 1);
        assertTrue(rv2.getChildAt(0).findViewById(R.id.detail_user_student_ImageView).isShown());
        assertEquals("May I submit the essay on Monday?\nSita Thapa\n", TestSupport.texts(rv2.getChildAt(0)));
    }

    @Test
    public void aConversationAnsweredWithAnErrorSaysSoAndStillShowsAReply() throws Throwable {
        TestSupport.signIn("aarav", "aarav123");
        // Inside withErrorReplies, loading shows the "Failed to load" toast. A message typed
        // afterwards must still appear, and it must be the list's only text.
        TestSupport.withErrorReplies(() -> {
            ComplaintsDetailsActivity a = openConversation("201", "9800000201");
            TestSupport.waitUntil(() -> "Failed to load".equals(ShadowToast.getTextOfLatestToast()));
            ((EditText) a.findViewById(R.id.message_EditText)).setText("Are you there, sir?");
            a.findViewById(R.id.send_ImageView).performClick();
            RecyclerView rv = a.findViewById(R.id.recycler_view);
            TestSupport.waitUntil(() -> TestSupport.texts(rv).equals("Are you there, sir?\n"));
        });
    }

    @Test
    public void phoneItemDialsTheTeacher() throws Exception {
        TestSupport.signIn("aarav", "aarav123");
        ComplaintsDetailsActivity a = openConversation("201", "9800000201");
        shadowOf(a).clickMenuItem(R.id.menu_phone);
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: URI opens the dialer prefilled with the number, without placing
        // the call.
        assertEquals("tel:9800000201", dial.getDataString());
    }

    @Test
    public void phoneItemWithoutNumberSaysContactNotAvailable() throws Exception {
        TestSupport.signIn("aarav", "aarav123");
        // With no phone number, the menu item shows a toast and starts nothing.
        ComplaintsDetailsActivity a = openConversation("203", null);
        shadowOf(a).clickMenuItem(R.id.menu_phone);
        assertEquals("Contact not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addComplaintRefusesAnEmptyMessage() {
        // No account is signed in: the empty-field check fires on the click before anything else
        // is needed.
        AddComplaintsActivity a = Robolectric.buildActivity(AddComplaintsActivity.class).setup().get();
        a.findViewById(R.id.submit_complaint_button).performClick();
        assertEquals("Required", ((EditText) a.findViewById(R.id.complaints_EditText)).getError().toString());
    }
}
