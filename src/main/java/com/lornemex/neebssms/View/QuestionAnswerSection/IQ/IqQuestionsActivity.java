/*
 * Steps through five IQ question fragments, numbered 0 to 4, in one frame, then swaps the next
 * button for a result button. Each fragment gets its number as a string argument under "string".
 * Fragments call back through onArticleSelected, which collects the strings they send. The number
 * and that list are saved on recreation and read back before the first fragment is built.
 */
package com.lornemex.neebssms.View.QuestionAnswerSection.IQ;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornemex.neebssms.R;
import com.lornemex.neebssms.View.Fragment.IqQuestionsFragment;

import java.util.ArrayList;
import java.util.List;

public class IqQuestionsActivity extends AppCompatActivity implements
        IqQuestionsFragment.HeadlineListener {

    @BindView(R.id.iq_questions_FrameLayout)
    FrameLayout iqQuestionsFrameLayout;

    @BindView(R.id.iq_questions_next_Button)
    Button iqQuestionNextButton;

    @BindView(R.id.iq_questions_result_Button)
    Button iqQuestionsResultButton;

    /**
     * Number of the fragment on screen: 0 to 4 while questions show, 5 once the sequence has
     * ended.
     */
    int questionIndex = 0;

    /**
     * Strings received from the fragments in arrival order, duplicates kept; it must hold only
     * strings, as saving copies it into a string list.
     */
    List list=new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iq_questions);
        // Must follow setContentView: binding looks views up in the window, and the listeners set
        // below need the bound buttons.
        ButterKnife.bind(this);
        getSupportActionBar().setTitle("IQ Test");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A recreated screen (after a rotation, say) goes on at the question it showed.
        if (savedInstanceState != null) {
            questionIndex = savedInstanceState.getInt("i");
            list = savedInstanceState.getStringArrayList("list");
        }

        IqQuestionsFragment fragment = new IqQuestionsFragment();
        Bundle bundle = new Bundle();
        // A fresh start passes "0"; a recreated screen passes the restored number, such as "3".
        bundle.putString("string", String.valueOf(questionIndex));
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.iq_questions_FrameLayout, fragment).commit();

        iqQuestionNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IqQuestionsFragment fragment = new IqQuestionsFragment();
                // Incremented before the check: clicks one to four show fragments 1 to 4, and the
                // fifth click, with questionIndex at 5, ends the sequence.
                ++questionIndex;
                if (questionIndex < 5) {
                    System.out.println("value of i" + questionIndex);
                    Bundle bundle = new Bundle();
                    bundle.putString("string", String.valueOf(questionIndex));
                    fragment.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction().replace(R.id.iq_questions_FrameLayout, fragment).commit();
                } else {
                    iqQuestionNextButton.setVisibility(View.GONE);
                    iqQuestionsResultButton.setVisibility(View.VISIBLE);
                    getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.iq_questions_FrameLayout)).commit();
                    FragmentManager fm = getSupportFragmentManager();
                    // The loop's own counter leaves the question index at 5.
                    for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                        fm.popBackStack();
                    }


                }
            }
        });

        iqQuestionsResultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result button only reports how many strings the list holds.
                System.out.println("size of list"+list.size());

            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys "i" and "list" must match those read in onCreate.
        outState.putInt("i", questionIndex);
        outState.putStringArrayList("list", new ArrayList<String>(list));
    }

    @Override
    public void onArticleSelected(String position) {
        list.add(position);
        System.out.println("size of list"+list.size());
        Toast.makeText(this, "Data from " + position, Toast.LENGTH_SHORT).show();
        // Relabels the next button only when the string sent equals "4", ignoring case; "4" is
        // also the number of the last fragment shown.
        if (position.equalsIgnoreCase(String.valueOf(4))) {
            iqQuestionNextButton.setText("Finis do");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow goes through onBackPressed so it leaves with the same slide animation;
            // super still runs afterwards and its result is returned.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed, so the slide animations apply to the transition that call
        // starts.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}
