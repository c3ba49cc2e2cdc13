package com.lornemex.neebssms.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornemex.neebssms.R;
import com.lornemex.neebssms.View.Activity.NoticeDetailActivity;
import com.lornemex.neebssms.mapper.ListMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for notice rows. It also acts as a Filterable whose filter replaces the
 * adapter's own list.
 */
public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.MyViewHolder> implements Filterable {

    private List<ListMapper> list;
    /** Every notice the adapter was given; each query filters these. */
    private final List<ListMapper> allNotices;
    private Activity mActivity;
    private Context mContext;

    public NoticeAdapter(List<ListMapper> list, Context context, Activity activity) {
        super();
        this.list = list;
        allNotices = list;
        mActivity = activity;
        mContext = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_notice, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Row data is read at the holder's layout position, not at the position argument.
        final int pos = holder.getLayoutPosition();

        final ListMapper objData = list.get(pos);

        holder.eventTitle.setText(objData.getNotice_Title());
        // The notice description is HTML. Html.fromHtml renders its markup as styled text instead
        // of literal tags.
        holder.eventDescription.setText(Html.fromHtml(objData.getNotice_Description()));
        holder.eventDate.setText(objData.getPublish_Date());
        // The notice icon is set only when the row has a title. Otherwise the holder keeps the
        // image it already showed.
        if (objData.getNotice_Title() != null) {
            holder.imageView.setImageResource(R.drawable.ic_notice);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen receives only the notice URL, under the "url" extra.
                Intent intent = new Intent().setClass(mActivity.getApplication(), NoticeDetailActivity.class);
                intent.putExtra("url", objData.getUrl());
                // Started from the application context, so a new task is required.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                mActivity.getApplication().startActivity(intent);
                // The slide animation is applied through the hosting activity right after the
                // launch.
                mActivity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query keeps every notice. Any other query keeps the notices whose
                // lowercased title contains the lowercased query.
                String charString = charSequence.toString().toLowerCase();
                List<ListMapper> filterList;
                if (charString.isEmpty()) {
                    filterList = allNotices;
                } else {
                    filterList = new ArrayList<>();
                    // Filtering walks every notice, so each query starts from the whole list. It
                    // runs on a worker thread: only publishResults replaces list.
                    for (ListMapper row : allNotices) {
                        if (row.getNotice_Title() != null && row.getNotice_Title().toLowerCase().contains(charString)) {
                            filterList.add(row);
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filterList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swaps in the filtered rows and redraws every row.
                list = (List<ListMapper>) filterResults.values;

                notifyDataSetChanged();
            }
        };
    }

    // Provide a reference to the views for each data item
// Complex data items may need more than one view per item, and
// you provide access to all the views for a data item in a view holder
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView eventDate;
        public TextView eventDescription;
        public TextView eventTitle;
        public ImageView imageView;

        /**
         * Caches the row's views so binding skips repeated findViewById lookups.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            eventTitle = itemView.findViewById(R.id.TitleTV);
            eventDescription = itemView.findViewById(R.id.DescriptionTV);
            eventDate = itemView.findViewById(R.id.dateTV);
            imageView = itemView.findViewById(R.id.image);

        }

    }

}
