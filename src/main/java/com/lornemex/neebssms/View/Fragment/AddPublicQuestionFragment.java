/*
 * Dialog (a platform DialogFragment) with a text field and a post button. onClick rejects empty
 * text. Otherwise it finds public_questions_RecyclerView in the host activity, passes the question
 * to that list's PublicQuestionsAdapter through addQuestion, and closes. The host must contain
 * that view with a PublicQuestionsAdapter set.
 */
package com.lornemex.neebssms.View.Fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lornemex.neebssms.R;
import com.lornemex.neebssms.adapter.PublicQuestionsAdapter;

/**
 * Dialog of PublicQuestionsActivity: the typed question is posted to the list on that screen.
 */
public class AddPublicQuestionFragment extends DialogFragment implements View.OnClickListener {

    EditText questionEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_add_public_question, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setTitle("Ask a Question");
        // The field is kept so onClick can read and flag it.
        questionEditText = view.findViewById(R.id.add_public_question_EditText);
        view.findViewById(R.id.post_public_question_Button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String question = questionEditText.getText().toString();
        // Only an empty field is rejected. Text made only of spaces passes and is posted as typed.
        if (question.isEmpty()) {
            questionEditText.setError("Required");
            return;
        }
        RecyclerView publicQuestionsRecyclerView = getActivity().findViewById(R.id.public_questions_RecyclerView);
        ((PublicQuestionsAdapter) publicQuestionsRecyclerView.getAdapter()).addQuestion(question);
        // The dialog closes only after the question has been handed to the adapter, so an empty
        // field keeps it open with the error shown.
        dismiss();
    }
}
