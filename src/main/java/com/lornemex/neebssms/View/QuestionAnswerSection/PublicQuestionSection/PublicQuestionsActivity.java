/*
 * Lists public questions and opens a dialog for adding a new one. onCreate binds the three views,
 * makes the activity itself the floating button's click listener, hides the empty-list text, and
 * attaches a linear layout manager with a PublicQuestionsAdapter. A click on the button leads to
 * showDialogToAddPublicQuestion. It removes any fragment already registered under the dialog's
 * tag, then shows a new AddPublicQuestionFragment through a transaction placed on the back stack.
 */
package com.lornemex.neebssms.View.QuestionAnswerSection.PublicQuestionSection;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornemex.neebssms.R;
import com.lornemex.neebssms.View.Fragment.AddPublicQuestionFragment;
import com.lornemex.neebssms.adapter.PublicQuestionsAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class PublicQuestionsActivity extends AppCompatActivity implements View.OnClickListener {

    /* This activity shows a list of public questions. The floating action button opens a
     * dialog to add a new public question*/

    @BindView(R.id.public_questions_RecyclerView)
    RecyclerView publicQuestionsRecyclerView;
    @BindView(R.id.public_questions_FAB)
    FloatingActionButton publicQuestionsFAB;
    @BindView(R.id.no_public_questions_TextView)
    TextView noPublicQuestionsTextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_questions);
        ButterKnife.bind(this);

        publicQuestionsFAB.setOnClickListener(this);
        noPublicQuestionsTextView.setVisibility(View.GONE);

        publicQuestionsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        publicQuestionsRecyclerView.setAdapter(new PublicQuestionsAdapter(this));
    }

    @Override
    public void onClick(View v) {
        // Only the floating button is given this listener; any other id falls through the switch
        // and nothing happens.
        switch(v.getId()) {
            case R.id.public_questions_FAB:
                showDialogToAddPublicQuestion();
                break;
        }
    }

    private void showDialogToAddPublicQuestion() {

        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        Fragment previousFragment = getFragmentManager().findFragmentByTag
                ("addPublicQuestionsFragment");

        // Removing an earlier fragment with the same tag keeps a second tap from stacking two
        // dialogs.
        if(previousFragment != null) {
            fragmentTransaction.remove(previousFragment);
        }

        // With the transaction on the back stack, pressing back pops the dialog; null gives the
        // entry no name.
        fragmentTransaction.addToBackStack(null);

        AddPublicQuestionFragment dialogFragment = new AddPublicQuestionFragment();
        // show commits the transaction passed in and registers the dialog under the same tag that
        // the lookup above searches for.
        dialogFragment.show(fragmentTransaction, "addPublicQuestionsFragment");
    }

}
