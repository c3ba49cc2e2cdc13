/*
 * Read-only list of leave requests in which each ListMapper row becomes one adapter_leave_detail
 * card. Its five text views are looked up once per holder and filled again on every bind. The rows
 * have no click handling.
 */
package com.lornemex.neebssms.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornemex.neebssms.R;
import com.lornemex.neebssms.mapper.ListMapper;

import java.util.List;

/**
 * Shows one leave request per ListMapper: title, description, dates, number of days and status.
 */
public class LeaveDetailAdapter extends RecyclerView.Adapter<LeaveDetailAdapter.MyViewHolder> {

    /**
     * Kept by reference, not copied, and shown in order.
     */
    private List<ListMapper> list;

    public LeaveDetailAdapter(List<ListMapper> list, Context context, Activity activity) {
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_leave_detail, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ListMapper leave = list.get(position);
        holder.title.setText(leave.getTitle());
        holder.description.setText(leave.getDescription());
        // The start and end values are joined exactly as given, so start A and end B show as "A -
        // B"; a null field prints as the text "null".
        holder.dates.setText(leave.getStart_Date() + " - " + leave.getEnd_Date());
        // Days is already text, so "3" shows as "3 day(s)"; the suffix is the same whether the
        // count is one or many.
        holder.days.setText(leave.getDays() + " day(s)");
        holder.status.setText(leave.getStatus());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView description;
        TextView dates;
        TextView days;
        TextView status;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.leave_title_TextView);
            description = view.findViewById(R.id.leave_description_TextView);
            dates = view.findViewById(R.id.leave_dates_TextView);
            days = view.findViewById(R.id.leave_days_TextView);
            status = view.findViewById(R.id.leave_status_TextView);
        }
    }
}
