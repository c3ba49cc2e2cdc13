/*
 * Points the view fields of LectureDetailActivity at the views with matching ids under a root
 * view, and clears them again. The one-argument constructor uses the activity window's decor view
 * as that root. Seven fields are set: a CoordinatorLayout, title and description text views, three
 * attachment text views and a CardView. Utils.findRequiredViewAsType fails when an id is missing
 * or the view has a different type, and the quoted string names the field in that error.
 */
package com.lornemex.neebssms.View.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornemex.neebssms.R;

public class LectureDetailActivity_ViewBinding implements Unbinder {
  private LectureDetailActivity target;

  public LectureDetailActivity_ViewBinding(LectureDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any view this constructor sets must exist in the layout that the activity has already shown;
   * otherwise construction fails at the first missing id.
   */
  public LectureDetailActivity_ViewBinding(LectureDetailActivity target, View source) {
    this.target = target;

    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.lectureTitleTextView = Utils.findRequiredViewAsType(source, R.id.lectureNote_title_textview, "field 'lectureTitleTextView'", TextView.class);
    target.lectureNoteDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.lectureNote_description_textview, "field 'lectureNoteDescriptionTextView'", TextView.class);
    target.attachedPdfTextView = Utils.findRequiredViewAsType(source, R.id.attached_pdf_TextView, "field 'attachedPdfTextView'", TextView.class);
    target.attachedImageTextView = Utils.findRequiredViewAsType(source, R.id.attached_image_TextView, "field 'attachedImageTextView'", TextView.class);
    target.attachedFilesTextView = Utils.findRequiredViewAsType(source, R.id.attached_files_TextView, "field 'attachedFilesTextView'", TextView.class);
    target.attachedFilesCardView = Utils.findRequiredViewAsType(source, R.id.attachedFiles_CardView, "field 'attachedFilesCardView'", CardView.class);
  }

  @Override
  public void unbind() {
    LectureDetailActivity target = this.target;
    // A second unbind throws, because target is cleared just below before the fields are reset to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.lectureTitleTextView = null;
    target.lectureNoteDescriptionTextView = null;
    target.attachedPdfTextView = null;
    target.attachedImageTextView = null;
    target.attachedFilesTextView = null;
    target.attachedFilesCardView = null;
  }
}
