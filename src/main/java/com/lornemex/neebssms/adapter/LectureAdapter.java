/*
 * onBindViewHolder fills the title, publish date and description for the row at the given
 * position. It also sets a click listener that packs the row into an Intent. The hosting Activity
 * given to the constructor supplies the "screenTitle" extra and starts the detail screen with the
 * slide-in animation.
 */
package com.lornemex.neebssms.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornemex.neebssms.R;
import com.lornemex.neebssms.View.Activity.LectureDetailActivity;
import com.lornemex.neebssms.mapper.ListMapper;

import java.util.List;

/**
 * RecyclerView adapter for lecture note and assignment rows: title, date and description. A tap
 * opens LectureDetailActivity with the row's text and attachment URLs as extras.
 */
public class LectureAdapter extends RecyclerView.Adapter<LectureAdapter.MyViewHolder> {

    private List<ListMapper> list;
    /**
     * Used both to start the detail screen and to read its title; it must be an Activity because
     * overridePendingTransition is an Activity method.
     */
    private Activity mActivity;

    public LectureAdapter(List<ListMapper> list, Context context, Activity activity) {
        super();
        this.list = list;
        mActivity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_lecture, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final ListMapper objData = list.get(position);

        holder.title.setText(objData.getTitle());
        holder.date.setText(objData.getPublish_Date());
        holder.description.setText(objData.getDescription());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, LectureDetailActivity.class);
                // The screen title is the hosting activity's current title, so the same adapter
                // gives the detail page a different heading depending on which list screen created
                // it.
                intent.putExtra("screenTitle", mActivity.getTitle());
                intent.putExtra("title", objData.getTitle());
                intent.putExtra("description", objData.getDescription());
                // All three attachment URLs are passed as they are, null included; nothing here
                // checks which of them a row has.
                intent.putExtra("pdf", objData.getPdf_Url());
                intent.putExtra("image", objData.getImage_Url());
                intent.putExtra("files", objData.getFile_Url());
                mActivity.startActivity(intent);
                mActivity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView date;
        public TextView description;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.lecture_title_TextView);
            date = itemView.findViewById(R.id.lecture_date_TextView);
            description = itemView.findViewById(R.id.lecture_description_TextView);
        }
    }
}
