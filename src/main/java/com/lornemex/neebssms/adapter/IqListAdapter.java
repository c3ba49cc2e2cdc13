/*
 * Turns a plain string array into tappable rows, one per element, with each row's text set to its
 * element. Any screen can reuse it by passing its own array and a RecyclerViewItemClickListener.
 * Clicks report the row's position back to that listener, which decides what to open.
 */
package com.lornemex.neebssms.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornemex.neebssms.Interfaces.RecyclerViewItemClickListener;
import com.lornemex.neebssms.R;

/**
 * One adapter_iq_item row per name (IQ categories or difficulties); a tap goes to the listener.
 */
public class IqListAdapter extends RecyclerView.Adapter<IqListAdapter.MyViewHolder> {

    private String[] items;
    private RecyclerViewItemClickListener recyclerViewItemClickListener;

    public IqListAdapter(String[] items, RecyclerViewItemClickListener recyclerViewItemClickListener) {
        this.items = items;
        this.recyclerViewItemClickListener = recyclerViewItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_iq_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.nameTextView.setText(items[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time rather than bind time, so the index
                // stays correct if rows shift; while the adapter is updating it can be
                // RecyclerView.NO_POSITION (-1), and the listener receives that value as it is.
                recyclerViewItemClickListener.onClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView nameTextView;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.iq_item_name_TextView);
        }
    }
}
