/*
 * Entry screen of the question-and-answer section, where each of three cards opens one
 * sub-section. onCreate binds the cards with ButterKnife and registers the activity itself as the
 * listener for all of them, so a single onClick picks the destination by the clicked view's id.
 */
package com.lornemex.neebssms.View.QuestionAnswerSection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornemex.neebssms.R;
import com.lornemex.neebssms.View.Activity.QuestionActivity;
import com.lornemex.neebssms.View.QuestionAnswerSection.IQ.IqCategoriesActivity;
import com.lornemex.neebssms.View.QuestionAnswerSection.PublicQuestionSection.PublicQuestionsActivity;
import com.lornemex.neebssms.base.BaseActivity;

/**
 * Three cards: subject questions, public questions and the IQ test.
 */
public class QuestionAnswerSectionActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.card_view_1)
    CardView cardView1;
    @BindView(R.id.card_view_2)
    CardView cardView2;
    @BindView(R.id.card_view_3)
    CardView cardView3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_answer_section);
        ButterKnife.bind(this);

        cardView1.setOnClickListener(this);
        cardView2.setOnClickListener(this);
        cardView3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Card 1 opens QuestionActivity, card 2 opens PublicQuestionsActivity and card 3 opens
        // IqCategoriesActivity; a click from a view with any other id falls through the switch and
        // does nothing.
        switch (v.getId()) {
            case R.id.card_view_1:
                startActivity(new Intent(this, QuestionActivity.class));
                break;
            case R.id.card_view_2:
                startActivity(new Intent(this, PublicQuestionsActivity.class));
                break;
            case R.id.card_view_3:
                startActivity(new Intent(this, IqCategoriesActivity.class));
                break;
        }
    }
}
