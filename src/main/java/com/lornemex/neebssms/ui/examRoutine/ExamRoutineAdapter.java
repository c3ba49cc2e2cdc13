/*
 * Binds a list of ExamRoutineModel items to rows. Each bind copies subject, date and time into the
 * three text views the holder looked up once, and the item count is the list's size.
 */
package com.lornemex.neebssms.ui.examRoutine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornemex.neebssms.R;
import com.lornemex.neebssms.entity.ExamRoutineModel;

import java.util.List;

/**
 * One row per exam: subject, date and time.
 */
public class ExamRoutineAdapter extends RecyclerView.Adapter<ExamRoutineAdapter.MyViewHolder> {

    /**
     * This is the list given by the activity. The adapter never changes it, and row order is list
     * order.
     */
    private final List<ExamRoutineModel> list;

    public ExamRoutineAdapter(List<ExamRoutineModel> list) {
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_exam_routine, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each value is shown as the getter returns it, with no date or time formatting done here.
        ExamRoutineModel exam = list.get(position);
        holder.subjectTextView.setText(exam.getSubjectName());
        holder.dateTextView.setText(exam.getExamDate());
        holder.timeTextView.setText(exam.getExamTime());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView subjectTextView;
        TextView dateTextView;
        TextView timeTextView;

        /**
         * The three views are found once when the holder is built and reused on every bind.
         */
        public MyViewHolder(View view) {
            super(view);
            subjectTextView = view.findViewById(R.id.exam_routine_subject_text_view);
            dateTextView = view.findViewById(R.id.exam_routine_date_text_view);
            timeTextView = view.findViewById(R.id.exam_routine_time_text_view);
        }
    }
}
