/*
 * Keeps question strings in an in-memory list that grows through addQuestion and lasts only as
 * long as the adapter. Each new question is appended and announced with notifyItemInserted, so the
 * RecyclerView binds just the new row. A tap on any row starts the details screen through the
 * Context given to the constructor.
 */
package com.lornemex.neebssms.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornemex.neebssms.R;
import com.lornemex.neebssms.View.QuestionAnswerSection.PublicQuestionSection.PublicQuestionDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The public questions typed on this screen (AddPublicQuestionFragment adds them); tapping one
 * opens PublicQuestionDetailsActivity.
 */
public class PublicQuestionsAdapter extends RecyclerView.Adapter<PublicQuestionsAdapter.MyViewHolder> {

    private Context context;
    private List<String> questionList = new ArrayList<>();

    public PublicQuestionsAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list changes before the notify call so the reported index matches: with two questions
     * stored, the third goes to index 2, and size() - 1 gives 2.
     */
    public void addQuestion(String question) {
        questionList.add(question);
        notifyItemInserted(questionList.size() - 1);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_public_question, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.questionTextView.setText(questionList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent carries no extras, so every row opens the same details screen.
                context.startActivity(new Intent(context, PublicQuestionDetailsActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return questionList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView questionTextView;

        public MyViewHolder(View itemView) {
            super(itemView);
            questionTextView = itemView.findViewById(R.id.public_question_TextView);
        }
    }
}
