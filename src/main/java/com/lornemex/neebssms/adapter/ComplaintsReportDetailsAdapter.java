/*
 * Shows the reply thread of a complaint as rows, each marked as coming from a teacher or a
 * student. The adapter keeps the message list given to its three-argument constructor.
 * onCreateViewHolder inflates a row and lets ButterKnife fill the holder's fields, and
 * onBindViewHolder passes the position to the holder's own bind. That bind builds round text icons
 * and uses the message's user type to pick which icon shows and which side the poster's name
 * aligns to. It then sets the message and poster text.
 */
package com.lornemex.neebssms.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornemex.neebssms.R;
import com.lornemex.neebssms.model.TeacherStudentAllReplyMessages;
import com.lornemex.neebssms.ui.complaintsModule.ComplaintsDetailsActivity;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.List;

public class ComplaintsReportDetailsAdapter extends RecyclerView.Adapter<ComplaintsReportDetailsAdapter.MyViewHolder> {

    /**
     * The wildcard lets callers pass a list of any TeacherStudentAllReplyMessages subtype; the
     * adapter only reads from it.
     */
    private List<? extends TeacherStudentAllReplyMessages> teacherStudentAllReplyMessagesList;
    Context context;
    private ComplaintsDetailsActivity complaintsDetailsActivity;

    public ComplaintsReportDetailsAdapter(Context context, List<? extends TeacherStudentAllReplyMessages>
            teacherStudentAllReplyMessagesList, ComplaintsDetailsActivity complaintsDetailsActivity) {
        this.context = context;
        this.teacherStudentAllReplyMessagesList = teacherStudentAllReplyMessagesList;
        this.complaintsDetailsActivity = complaintsDetailsActivity;

    }

    /**
     * Sets only the context; the message list and activity stay null, and getItemCount calls size
     * on that list.
     */
    public ComplaintsReportDetailsAdapter(Context context) {
        this.context = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.adapter_complaints_report_details_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int position) {

        // All per-row work happens in the holder's bind, which reads the adapter's list through
        // the inner class's link to its adapter.
        viewHolder.bind(position);

    }

    @Override
    public int getItemCount() {
        return teacherStudentAllReplyMessagesList.size();
    }


    /**
     * Not static, so bind can reach the enclosing adapter's message list.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.detail_user_teacher_ImageView)
        ImageView detailUserTeacherImageView;
        @BindView(R.id.detail_user_student_ImageView)
        ImageView detailUserStudentImageView;
        @BindView(R.id.detail_complaint_message_TextView)
        TextView detailComplaintMessageTextView;
        @BindView(R.id.detail_complaint_posted_by_TextView)
        TextView detailComplaintPostedByTextView;
        @BindView(R.id.detail_complaint_RelativeLayout)
        RelativeLayout detailComplaintRelativeLayout;

        @BindView(R.id.status_TextView)
        public
        TextView statusTextView;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Fills the annotated fields from the row view; the row layout must contain every
            // bound id with a matching view type.
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {


            TextDrawable teacherIconDrawable;
            TextDrawable studentIconDrawable;

            // A new random material colour is drawn on every bind and shared by both icons, so a
            // row's icon colour can change each time it is rebound.
            int color = ColorGenerator.MATERIAL.getRandomColor();

            // Each icon is the fixed word Teacher or Student, drawn at font size 20 with a border
            // of 4 inside a round shape.
            teacherIconDrawable = TextDrawable.builder()
                    .beginConfig()
                    .fontSize(20)
                    .withBorder(4)
                    .endConfig()
                    .buildRound("Teacher", color);

            studentIconDrawable = TextDrawable.builder()
                    .beginConfig()
                    .fontSize(20)
                    .withBorder(4)
                    .endConfig()
                    .buildRound("Student", color);

            // String.valueOf turns a null user type into the text "null", which matches no case
            // and goes to default instead of throwing. Matching is exact and case-sensitive, so
            // "Teacher" also goes to default.
            switch (String.valueOf(teacherStudentAllReplyMessagesList.get(position).getUserType())) {

                case "teacher":
                    detailUserTeacherImageView.setVisibility(View.VISIBLE);
                    detailUserStudentImageView.setVisibility(View.GONE);
                    detailUserTeacherImageView.setImageDrawable(teacherIconDrawable);
                    // A recycled student row has END gravity: teacher rows set START back.
                    detailComplaintPostedByTextView.setGravity(Gravity.START);
                    break;

                case "student":
                    detailUserStudentImageView.setVisibility(View.VISIBLE);
                    detailUserTeacherImageView.setVisibility(View.GONE);
                    detailUserStudentImageView.setImageDrawable(studentIconDrawable);
                    // Student rows set END gravity and teacher rows START. The default case
                    // leaves whatever gravity the view already had.
                    detailComplaintPostedByTextView.setGravity(Gravity.END);
                    break;

                default:
                    // Unknown types hide both icons, but the message and poster text below are
                    // still set.
                    detailUserTeacherImageView.setVisibility(View.GONE);
                    detailUserStudentImageView.setVisibility(View.GONE);
            }

            detailComplaintMessageTextView.setText(teacherStudentAllReplyMessagesList.get(position)
                    .getMessage());

            detailComplaintPostedByTextView.setText(teacherStudentAllReplyMessagesList.get(position)
                    .getPostedBy());
        }
    }
}
