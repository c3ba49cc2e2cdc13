/*
 * Binds ListMapper rows to gallery cards. onCreateViewHolder inflates adapter_gallery and looks up
 * the image and title views once per holder, and onBindViewHolder fills them for each position.
 * Clicks go through the Activity passed in, which starts the detail screen and plays the slide-in
 * animation.
 */
package com.lornemex.neebssms.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornemex.neebssms.R;
import com.lornemex.neebssms.View.Activity.ImageActivity;
import com.lornemex.neebssms.mapper.ListMapper;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * RecyclerView adapter for gallery photos: each row shows the photo and its title. A tap opens
 * ImageActivity with the photo's URL as "image" and its title as "title".
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyViewHolder> {

    /**
     * The caller's own list, kept by reference and shown in order; changes to it appear only after
     * the caller notifies the adapter.
     */
    private List<ListMapper> list;
    private Activity mActivity;

    public GalleryAdapter(List<ListMapper> list, Context context, Activity activity) {
        super();
        this.list = list;
        mActivity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, but the parent is
        // still passed so the layout params in adapter_gallery are resolved against it.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_gallery, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final ListMapper objData = list.get(position);

        holder.title.setText(objData.getTitle());
        // Picasso loads in the background and cancels an earlier load into the same ImageView, so
        // a recycled holder does not end up showing the previous row's photo.
        Picasso.get().load(objData.getImage_Url()).into(holder.image);

        // Each bind sets a new listener that replaces the one from the row the holder showed
        // before, so a tap always uses the objData of the current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, ImageActivity.class);
                intent.putExtra("image", objData.getImage_Url());
                intent.putExtra("title", objData.getTitle());
                mActivity.startActivity(intent);
                // overridePendingTransition is called right after startActivity so that it applies
                // to this transition.
                mActivity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;

        public MyViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.gallery_ImageView);
            title = itemView.findViewById(R.id.gallery_title_TextView);
        }
    }
}
