/*
 * Shows a public question's messages from messageList, one string per
 * adapter_public_question_message row. getItemCount and onBindViewHolder both read that list, so
 * the RecyclerView never asks for an index beyond its size.
 */
package com.lornemex.neebssms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornemex.neebssms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of a public question. It is handed only a Context, so its list stays empty.
 */
public class PublicQuestionDetailsAdapter extends RecyclerView.Adapter<PublicQuestionDetailsAdapter.MyViewHolder> {

    private Context context;
    private List<String> messageList = new ArrayList<>();

    public PublicQuestionDetailsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's Context rather than the parent's, so the row takes its
        // theme from that Context.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_public_question_message, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.messageTextView.setText(messageList.get(position));
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView messageTextView;

        public MyViewHolder(View itemView) {
            super(itemView);
            messageTextView = itemView.findViewById(R.id.public_question_message_TextView);
        }
    }
}
