/*
 * Fills news rows from the News_ fields and Publish_Date of ListMapper objects, reusing the notice
 * row layout and its view ids. The description is rendered from HTML, so its markup shows as
 * formatting instead of as tags. A click starts the detail screen through the hosting Activity
 * with a slide-in transition.
 */
package com.lornemex.neebssms.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornemex.neebssms.R;
import com.lornemex.neebssms.mapper.ListMapper;
import com.lornemex.neebssms.ui.news.NewsDetailActivity;

import java.util.List;

/**
 * RecyclerView adapter for news rows, drawn like the notice rows (adapter_notice): title, HTML
 * description and date. A tap opens NewsDetailActivity with the row's "url".
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.MyViewHolder> {

    private List<ListMapper> list;
    private Activity mActivity;

    public NewsAdapter(List<ListMapper> list, Context context, Activity activity) {
        super();
        this.list = list;
        mActivity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // adapter_notice must provide TitleTV, DescriptionTV and dateTV, the ids MyViewHolder
        // looks up, so that layout can change only if those ids are kept.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_notice, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final ListMapper objData = list.get(position);

        holder.newsTitle.setText(objData.getNews_Title());
        // Tags in the description become spans; for example "<b>Holiday</b> notice" shows Holiday
        // in bold, and no tags are visible.
        holder.newsDescription.setText(Html.fromHtml(objData.getNews_Description()));
        holder.newsDate.setText(objData.getPublish_Date());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, NewsDetailActivity.class);
                // Only the URL travels in the Intent; the title and description are not passed.
                intent.putExtra("url", objData.getUrl());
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
        public TextView newsDate;
        public TextView newsDescription;
        public TextView newsTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            newsTitle = itemView.findViewById(R.id.TitleTV);
            newsDescription = itemView.findViewById(R.id.DescriptionTV);
            newsDate = itemView.findViewById(R.id.dateTV);
        }
    }
}
