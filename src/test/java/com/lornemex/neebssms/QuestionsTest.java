/*
 * Exercises the question screens: subject questions chosen with two spinners and scored by the
 * server, the Q&A hub reached from the dashboard drawer, public questions posted locally, and the
 * IQ flow from category through difficulty to a timed question screen. openQuestions puts the
 * scoring, error and offline tests in one starting state: signed in, with the first subject's
 * first unit and both of its questions shown. resultMessage reads the alert dialog that a submit
 * reply produces. The tall screen qualifier keeps every question of a unit laid out as a ListView
 * child, which the child-index lookups depend on.
 */
package com.lornemex.neebssms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.lornemex.neebssms.View.Activity.MainActivity;
import com.lornemex.neebssms.View.Activity.QuestionActivity;
import com.lornemex.neebssms.View.QuestionAnswerSection.IQ.IqCategoriesActivity;
import com.lornemex.neebssms.View.QuestionAnswerSection.IQ.IqDifficultyActivity;
import com.lornemex.neebssms.View.QuestionAnswerSection.IQ.IqQuestionsActivity;
import com.lornemex.neebssms.View.QuestionAnswerSection.PublicQuestionSection.PublicQuestionDetailsActivity;
import com.lornemex.neebssms.View.QuestionAnswerSection.PublicQuestionSection.PublicQuestionsActivity;
import com.lornemex.neebssms.View.QuestionAnswerSection.QuestionAnswerSectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The subject questions and the Q&A section screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp") // tall enough for both questions of a unit
public class QuestionsTest {

    /** Signs in and opens the questions of the first subject's first unit. */
    private static QuestionActivity openQuestions() throws Exception {
        TestSupport.signIn("aarav", "aarav123");
        QuestionActivity a = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        ListView list = a.findViewById(R.id.list);
        // ListView creates children only for rows that fit on screen. With the tall qualifier, a
        // count of 2 means both questions of the unit have loaded.
        TestSupport.waitUntil(() -> list.getChildCount() == 2);
        // With no user choice, the spinners start on the first subject and its first unit.
        assertEquals("Mathematics", ((Spinner) a.findViewById(R.id.spinner1)).getSelectedItem());
        assertEquals("Algebra", ((Spinner) a.findViewById(R.id.spinner2)).getSelectedItem());
        return a;
    }

    private static String resultMessage() {
        // While the reply is pending, the latest dialog can be missing or not an alert with a
        // message. Returning an empty string then lets waitUntil keep polling instead of throwing.
        Dialog d = ShadowDialog.getLatestDialog();
        if (!(d instanceof AlertDialog) || d.findViewById(android.R.id.message) == null) {
            return "";
        }
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void answersAreScoredByTheServer() throws Exception {
        QuestionActivity a = openQuestions();
        ListView list = a.findViewById(R.id.list);
        // The first row shows the question and then its four options A to D in order.
        assertTrue(TestSupport.texts(list.getChildAt(0)).contains("Solve: x + 5 = 12\n5\n7\n12\n17"));
        list.getChildAt(0).findViewById(R.id.ansB).performClick(); // 7: right
        list.getChildAt(1).findViewById(R.id.ansA).performClick(); // 7: wrong

        // With one right and one wrong pick, the server's count becomes the 1 and 1 in the dialog
        // message below.
        a.findViewById(R.id.buttonSubmit).performClick();
        TestSupport.waitUntil(() -> resultMessage().startsWith("Right"));
        // The message puts a blank line between the two counts, and the same reply also raises the
        // success toast.
        assertEquals("Right Answer :1\n\nWrong Answer :1", resultMessage());
        assertEquals("Answers Posted Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReplyWithoutSuccessShowsTheErrorToast() throws Exception {
        QuestionActivity a = openQuestions();
        // An unknown UserID makes the server's reply lack success, so the screen shows the error
        // toast instead of the result dialog.
        a.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putString("UserID", "expired").commit();
        a.findViewById(R.id.buttonSubmit).performClick();
        TestSupport.waitUntil(() -> "Error while posting.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aUnitWhoseQuestionsCannotBeFetchedTakesTheEarlierUnitsAway() throws Throwable {
        QuestionActivity a = openQuestions();
        // The unit change happens inside TestSupport.offline, so its question fetch is expected to
        // fail with the error toast.
        TestSupport.offline(() -> {
            ((Spinner) a.findViewById(R.id.spinner2)).setSelection(1);
            TestSupport.waitUntil(() -> "Error fetching the data".equals(ShadowToast.getTextOfLatestToast()));
        });
        // The spinner keeps the new unit even though its questions never arrived.
        assertEquals("Geometry", ((Spinner) a.findViewById(R.id.spinner2)).getSelectedItem());
        // The earlier unit's adapter is removed rather than left in place, so no first-unit
        // question stays on screen under the second unit.
        assertEquals(null, ((ListView) a.findViewById(R.id.list)).getAdapter());
        // Without a click listener, answers can't be submitted for a unit that has no questions
        // loaded.
        assertFalse(a.findViewById(R.id.buttonSubmit).hasOnClickListeners());
    }

    @Test
    public void drawerOpensTheSectionWhoseCardsOpenTheirScreens() throws Exception {
        TestSupport.signIn("aarav", "aarav123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_question, 0);
        // nextScreen skips started intents that have no component, such as permission requests,
        // before the hub screen's intent.
        Intent hub = SignInTest.nextScreen(main);
        assertEquals(QuestionAnswerSectionActivity.class.getName(), hub.getComponent().getClassName());
        QuestionAnswerSectionActivity a = Robolectric.buildActivity(QuestionAnswerSectionActivity.class, hub).setup().get();
        int[] cards = {R.id.card_view_1, R.id.card_view_2, R.id.card_view_3};
        // Each card index pairs with the screen at the same index. Each click's intent is polled
        // right after it, so the intents can't be mixed up.
        Class<?>[] screens = {QuestionActivity.class, PublicQuestionsActivity.class, IqCategoriesActivity.class};
        for (int i = 0; i < cards.length; i++) {
            a.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aPostedPublicQuestionJoinsTheList() {
        // No sign-in here: posting a public question is expected to add it to the list without any
        // server reply.
        PublicQuestionsActivity a = Robolectric.buildActivity(PublicQuestionsActivity.class).setup().get();
        a.findViewById(R.id.public_questions_FAB).performClick();
        // Idling the main looper commits the fragment transaction that shows the add dialog, so it
        // can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is a platform DialogFragment, so it lives in the activity's platform
        // FragmentManager, not the support one.
        DialogFragment dialog = (DialogFragment) a.getFragmentManager().findFragmentByTag("addPublicQuestionsFragment");
        ((EditText) dialog.getView().findViewById(R.id.add_public_question_EditText)).setText("Why is the sky blue?");
        dialog.getView().findViewById(R.id.post_public_question_Button).performClick();
        // The dismissal and the list update are posted to the main looper, so they take effect
        // only once it idles.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isAdded());
        RecyclerView rv = a.findViewById(R.id.public_questions_RecyclerView);
        // The list holds exactly the new question, which also proves the list started empty.
        assertEquals("Why is the sky blue?\n", TestSupport.texts(rv));
        rv.getChildAt(0).performClick();
        assertEquals(PublicQuestionDetailsActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void iqCategoryThenDifficultyStartsTheQuestions() {
        IqCategoriesActivity categories = Robolectric.buildActivity(IqCategoriesActivity.class).setup().get();
        RecyclerView rv = categories.findViewById(R.id.iq_categories_RecyclerView);
        // Four category rows are expected, and the empty-state layout must stay hidden once they
        // are shown.
        TestSupport.waitUntil(() -> rv.getChildCount() == 4);
        assertFalse(categories.findViewById(R.id.no_categories_available_RelativeLayout).isShown());
        rv.getChildAt(1).performClick();
        Intent toDifficulty = shadowOf(categories).getNextStartedActivity();
        // Row 1 passes its name as the category extra, which the difficulty screen uses as its
        // title.
        assertEquals("Numerical Reasoning", toDifficulty.getStringExtra("category"));

        IqDifficultyActivity difficulty = Robolectric.buildActivity(IqDifficultyActivity.class, toDifficulty).setup().get();
        assertEquals("Numerical Reasoning", difficulty.getSupportActionBar().getTitle());
        RecyclerView rv2 = difficulty.findViewById(R.id.iq_difficulty_recyclerview);
        TestSupport.waitUntil(() -> rv2.getChildCount() == 3);
        // Three difficulty levels appear in increasing order.
        assertEquals("Easy\nMedium\nHard\n", TestSupport.texts(rv2));
        rv2.getChildAt(0).performClick();
        Intent toQuestions = shadowOf(difficulty).getNextStartedActivity();
        assertEquals(IqQuestionsActivity.class.getName(), toQuestions.getComponent().getClassName());

        IqQuestionsActivity questions = Robolectric.buildActivity(IqQuestionsActivity.class, toQuestions).setup().get();
        // Idling lets the question screen finish its startup work and the timer post its first
        // tick.
        shadowOf(Looper.getMainLooper()).idle();
        // The textview reads 0 when the questions start.
        assertEquals("0", ((TextView) questions.findViewById(R.id.textview)).getText().toString());
        // The pattern accepts any time from 00 : 20 to 00 : 39, followed by a space, so the exact
        // tick count reached at startup doesn't fail the test.
        assertTrue(((TextView) questions.findViewById(R.id.time_TextView)).getText().toString().matches("00 : [23]\\d "));
    }

    @Test
    public void leavingTheIqQuestionsBeforeTheTimeIsUpStopsTheTimer() {
        ActivityController<IqQuestionsActivity> questions = Robolectric.buildActivity(IqQuestionsActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The timer is left with about 25 seconds to run. The test passes only if letting that
        // time elapse after destroy raises nothing, such as a tick touching the destroyed screen.
        questions.pause().stop().destroy();
        // the rest of the 30 seconds passes with the screen gone
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }
}
