/*
 * Binds per-subject exam results to rows. Each bind writes the subject name, a marks line built
 * from obtained and full marks, and the grade into views the holder found once. The row count is
 * the list's size.
 */
package com.lornemex.neebssms.ui.examination;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornemex.neebssms.R;
import com.lornemex.neebssms.entity.ExaminationModel;

import java.util.List;

/**
 * One row per subject: name, obtained / full marks and grade.
 */
public class ExamResultAdapter extends RecyclerView.Adapter<ExamResultAdapter.MyViewHolder> {

    /**
     * The list of ExaminationModel.SubjectResult items is kept as passed in, and rows follow its
     * order.
     */
    private final List<ExaminationModel.SubjectResult> list;

    public ExamResultAdapter(List<ExaminationModel.SubjectResult> list) {
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_exam_result, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ExaminationModel.SubjectResult subject = list.get(position);
        holder.subjectTextView.setText(subject.getSubjectName());
        // The two values are joined as text, so 72 obtained out of 100 shows "72 / 100". A missing
        // value shows as "null" on its side of the slash.
        holder.marksTextView.setText(subject.getObtainedMarks() + " / " + subject.getFullMarks());
        holder.gradeTextView.setText(subject.getGrade());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView subjectTextView;
        TextView marksTextView;
        TextView gradeTextView;

        /**
         * The three views are looked up once per holder and reused whenever the row is recycled.
         */
        public MyViewHolder(View view) {
            super(view);
            subjectTextView = view.findViewById(R.id.exam_result_subject_text_view);
            marksTextView = view.findViewById(R.id.exam_result_marks_text_view);
            gradeTextView = view.findViewById(R.id.exam_result_grade_text_view);
        }
    }
}
