/*
 * Fills the six @BindView fields of a complaints-details row holder from its item view, and clears
 * them on unbind. ButterKnife.bind(this, itemView) in the holder's constructor leads here with the
 * row view as source. Each id must therefore exist in that row layout with the expected view type,
 * or findRequiredViewAsType throws and the holder is not built. Unbind sets target to null first,
 * so a second call throws IllegalStateException.
 */
package com.lornemex.neebssms.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornemex.neebssms.R;

public class ComplaintsReportDetailsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ComplaintsReportDetailsAdapter.MyViewHolder target;

  public ComplaintsReportDetailsAdapter$MyViewHolder_ViewBinding(
      ComplaintsReportDetailsAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.detailUserTeacherImageView = Utils.findRequiredViewAsType(source, R.id.detail_user_teacher_ImageView, "field 'detailUserTeacherImageView'", ImageView.class);
    target.detailUserStudentImageView = Utils.findRequiredViewAsType(source, R.id.detail_user_student_ImageView, "field 'detailUserStudentImageView'", ImageView.class);
    target.detailComplaintMessageTextView = Utils.findRequiredViewAsType(source, R.id.detail_complaint_message_TextView, "field 'detailComplaintMessageTextView'", TextView.class);
    target.detailComplaintPostedByTextView = Utils.findRequiredViewAsType(source, R.id.detail_complaint_posted_by_TextView, "field 'detailComplaintPostedByTextView'", TextView.class);
    target.detailComplaintRelativeLayout = Utils.findRequiredViewAsType(source, R.id.detail_complaint_RelativeLayout, "field 'detailComplaintRelativeLayout'", RelativeLayout.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.status_TextView, "field 'statusTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ComplaintsReportDetailsAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's view fields are null, so its bind must not run again.
    target.detailUserTeacherImageView = null;
    target.detailUserStudentImageView = null;
    target.detailComplaintMessageTextView = null;
    target.detailComplaintPostedByTextView = null;
    target.detailComplaintRelativeLayout = null;
    target.statusTextView = null;
  }
}
