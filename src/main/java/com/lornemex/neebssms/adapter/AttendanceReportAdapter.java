/*
 * Turns a list of ListMapper attendance records into rows showing date, day, attendance and
 * lateness. Each bind reads the record at the holder's layout position and prints its date and
 * day. It turns the absent flag into Absent or Present, with matching text colours, and the late
 * flag into Yes or No. The holder caches its views and the layout's original text colour, which
 * the bind uses to undo absent colouring on reused rows.
 */
package com.lornemex.neebssms.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornemex.neebssms.R;
import com.lornemex.neebssms.mapper.ListMapper;

import java.util.List;

public class AttendanceReportAdapter extends RecyclerView.Adapter<AttendanceReportAdapter.MyViewHolder> {

    private Activity mActivity;
    private Context mContext;
    private List<ListMapper> list;

    /**
     * The list is kept by reference, so getItemCount always reports its current size; changes to
     * it reach the screen only after the caller notifies the adapter.
     */
    public AttendanceReportAdapter(List<ListMapper> list, Context context, Activity activity) {
        this.list = list;
        mActivity = activity;
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.adapter_attendance_report, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int position) {

        // The record is picked by the holder's layout position, not by the position parameter.
        int pos = viewHolder.getLayoutPosition();
        ListMapper listMap = list.get(pos);
        // Flags arrive as strings. "1" means absent or late, and any other number means present or
        // on time. Text that is not a number makes parseInt throw; the catch below then ends the
        // bind, and views not yet set keep what they held before.
        try {

            viewHolder.txtDate.setText(listMap.getnDate());
            viewHolder.txtDay.setText(listMap.getnDay());

            if (Integer.parseInt(listMap.getAbsent()) == 1) {
                viewHolder.txtAttendance.setText("Absent");
                // Absent rows recolour their texts; present rows take back the layout's colour,
                // which a recycled holder may have lost.
                viewHolder.txtDate.setTextColor(mContext.getResources().getColor(R.color.chocolate));
                viewHolder.txtAttendance.setTextColor(mContext.getResources().getColor(R.color.chocolate));
                viewHolder.txtDay.setTextColor(mContext.getResources().getColor(R.color.chocolate));
                viewHolder.txtLate.setTextColor(mContext.getResources().getColor(R.color.chocolate));
            } else {
                viewHolder.txtAttendance.setText("Present");
                viewHolder.txtDate.setTextColor(viewHolder.textColors);
                viewHolder.txtAttendance.setTextColor(viewHolder.textColors);
                viewHolder.txtDay.setTextColor(viewHolder.textColors);
                viewHolder.txtLate.setTextColor(viewHolder.textColors);
            }

            // This flag sets only the text; txtLate's colour is decided in the absent branch
            // above.
            if (Integer.parseInt(listMap.getLate()) == 1) {
                viewHolder.txtLate.setText("Yes");
            } else {
                viewHolder.txtLate.setText("No");
            }

        } catch (Exception e) {

        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's text views, found once per inflated row and reused each time RecyclerView
     * rebinds that row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txtDate;
        public TextView txtDay;
        public TextView txtAttendance;
        public TextView txtLate;
        public TextView txtEarly;
        /** The texts' colour as the layout gives it. */
        final ColorStateList textColors;

        public MyViewHolder(View view) {
            super(view);

            txtDay = view.findViewById(R.id.txtDay);
            txtDate = view.findViewById(R.id.txtDate);
            txtAttendance = view.findViewById(R.id.txtAttend);
            txtLate = view.findViewById(R.id.txtLate);
            // Read before any bind recolours txtDate. The present branch applies this single value
            // from txtDate to all four texts.
            textColors = txtDate.getTextColors();
        }
    }
}
