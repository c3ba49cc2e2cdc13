/*
 * Lists a student's diary by period. Each row shows a round period badge, the teacher and subject,
 * and either the period's first homework entry or a no-homework note. Each bind takes the record
 * at the holder's layout position and builds the badge from its period text. It then fills the
 * names, copies the record's homework list into the homeworkResponseList field, and chooses
 * between the homework block and the note. The holder finds its nine views once, when a row is
 * inflated.
 */
package com.lornemex.neebssms.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornemex.neebssms.R;
import com.lornemex.neebssms.model.HomeworkResponse;
import com.lornemex.neebssms.model.StudentDiaryResponse;
import com.amulyakhare.textdrawable.TextDrawable;

import java.util.List;

public class DiaryAdapter extends RecyclerView.Adapter<DiaryAdapter.MyViewHolder> {

    private List<StudentDiaryResponse> list;
    /**
     * Holds the homework list of the row bound most recently. Each bind overwrites it before
     * reading it, so no value carries over between rows.
     */
    private List<HomeworkResponse> homeworkResponseList;
    private Activity mActivity;
    private Context mContext;

    /**
     * The context provides the badge's accent colour in onBindViewHolder.
     */
    public DiaryAdapter(List<StudentDiaryResponse> list, Context context, Activity activity) {
        this.list = list;
        mActivity = activity;
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.adapter_diary, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder viewHolder, int position) {

        // The record is read at the holder's layout position rather than at the position argument.
        int pos = viewHolder.getLayoutPosition();
        StudentDiaryResponse diary = list.get(pos);
        // Any exception while filling the row is caught below and ends the bind, so views not yet
        // set keep what they showed before.
        try {

            TextDrawable periodDrawable;

            // A null period shows as "0". The badge text is bold white on a circle in the accent
            // colour.
            periodDrawable =
                    TextDrawable
                            .builder()
                            .beginConfig()
                            .textColor(Color.WHITE)
                            .bold()
                            .endConfig()

                            .buildRound(diary.getPeriod() != null ? diary.getPeriod() : "0",
                            mContext.getResources().getColor(R.color.colorAccent));

            viewHolder.periodNumberImageView.setImageDrawable(periodDrawable);
            viewHolder.teacherNameTextView.setText(diary.getTeacherName());

            // Checking for null and for size before get(0) keeps an empty list away from the index
            // call.
            homeworkResponseList = diary.getHomeworkResponse();
            viewHolder.subjectNameTextView.setText(diary.getSubjectName());

            // Only the first homework entry is shown and the rest are ignored. An empty or missing
            // list shows the no-homework text instead.
            if(homeworkResponseList != null && homeworkResponseList.size() > 0) {

                viewHolder.chapterNameTextView.setText(homeworkResponseList.get(0).getChapter());
                viewHolder.lessonNameTextView.setText(homeworkResponseList.get(0).getLesson());
                viewHolder.pageNumberTextView.setText(homeworkResponseList.get(0).getPage());
                viewHolder.exerciseNumberTextView.setText(homeworkResponseList.get(0).getHomework());

                // Each branch sets both visibilities, so a recycled row never shows the note and
                // the homework block together.
                viewHolder.noHomeworkTextView.setVisibility(View.GONE);
                viewHolder.homeworkLinearLayout.setVisibility(View.VISIBLE);
            } else {

                viewHolder.noHomeworkTextView.setVisibility(View.VISIBLE);
                viewHolder.homeworkLinearLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {

        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Views are found by id once per inflated row; findViewById gives null for any id that
     * adapter_diary lacks.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView periodNumberImageView;
        TextView teacherNameTextView;
        TextView subjectNameTextView;
        TextView chapterNameTextView;
        TextView lessonNameTextView;
        TextView pageNumberTextView;
        TextView exerciseNumberTextView;
        TextView noHomeworkTextView;
        LinearLayout homeworkLinearLayout;



        public MyViewHolder(View view) {
            super(view);

            // This view takes the round drawable built in onBindViewHolder rather than text.
            periodNumberImageView = view.findViewById(R.id.period_number_textview);
            teacherNameTextView = view.findViewById(R.id.teacher_name_textview);
            subjectNameTextView = view.findViewById(R.id.subject_name_textview);
            chapterNameTextView = view.findViewById(R.id.chapter_name_textview);
            lessonNameTextView = view.findViewById(R.id.lesson_name_textview);
            pageNumberTextView = view.findViewById(R.id.page_number_textview);
            exerciseNumberTextView = view.findViewById(R.id.exercise_number_textview);
            noHomeworkTextView = view.findViewById(R.id.no_homework_TextView);
            homeworkLinearLayout = view.findViewById(R.id.homework_LinearLayout);
        }
    }
}
