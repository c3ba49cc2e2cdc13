/*
 * Shows a class routine in a RecyclerView, one row per ListMapper with the period, subject name
 * and teacher name. onCreateViewHolder inflates the row layout and looks up its views once;
 * onBindViewHolder fills them from the item at the holder's layout position. The period number is
 * turned into an ordinal word before it is shown.
 */
package com.lornemex.neebssms.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornemex.neebssms.R;
import com.lornemex.neebssms.mapper.ListMapper;

import java.util.List;

public class RoutineAdapter extends RecyclerView.Adapter<RoutineAdapter.MyViewHolder> {

    private List<ListMapper> list;
    private Activity mActivity;
    private Context mContext;
    /**
     * Holds the period word of the most recent bind only; each bind overwrites it before use.
     */
    String periodText;

    public RoutineAdapter(List<ListMapper> list, Context context, Activity activity) {
        super();
        this.list = list;
        mActivity = activity;
        mContext = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_routine, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The item comes from the holder's layout position, not from the position argument.
        final int pos = holder.getLayoutPosition();

        final ListMapper objData = list.get(pos);

        // Any exception thrown while choosing or setting the texts is caught and ignored, so the
        // row keeps whatever texts its views showed before.
        try {
            // Periods "1" to "8" become ordinal words, for example "3" becomes "Third". Any other
            // string, or no period, becomes "N/A".
            switch (String.valueOf(objData.getPeriod())) {
                case "1":
                    periodText = "First";
                    break;
                case "2":
                    periodText = "Second";
                    break;
                case "3":
                    periodText = "Third";
                    break;
                case "4":
                    periodText = "Fourth";
                    break;
                case "5":
                    periodText = "Fifth";
                    break;
                case "6":
                    periodText = "Sixth";
                    break;
                case "7":
                    periodText = "Seventh";
                    break;
                case "8":
                    periodText = "Eighth";
                    break;
                default:
                    periodText = "N/A";
            }
            holder.period.setText(periodText);
            holder.subject.setText(objData.getSubjectName());
            holder.teacher.setText(objData.getTeacherName());

        } catch (Exception e) {

        }


    }

    @Override
    public int getItemCount() {
        // The list is kept by reference, so changes to it appear only after the adapter is
        // notified.
        return list.size();
    }

    // Provide a reference to the views for each data item
// Complex data items may need more than one view per item, and
// you provide access to all the views for a data item in a view holder
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout subjectLinearLayout;
        public TextView period;
        public TextView subject;
        public TextView teacher;

        public MyViewHolder(View itemView) {
            super(itemView);
            period = itemView.findViewById(R.id.txtPeriod);
            subject = itemView.findViewById(R.id.txtSubject);
            teacher = itemView.findViewById(R.id.txtTeacher);
            subjectLinearLayout = itemView.findViewById(R.id.subject_LinearLayout);

        }

    }

}
