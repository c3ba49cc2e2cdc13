/*
 * Looks up the five views that the question details activity declares with @BindView, stores them
 * in its fields, and clears them again on unbind. The one-argument constructor searches the
 * activity window's decor view, so the activity's content view must already be set.
 * findRequiredViewAsType throws if an id is missing or its view has another type.
 */
package com.lornemex.neebssms.View.QuestionAnswerSection.PublicQuestionSection;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornemex.neebssms.R;

public class PublicQuestionDetailsActivity_ViewBinding implements Unbinder {
  private PublicQuestionDetailsActivity target;

  public PublicQuestionDetailsActivity_ViewBinding(PublicQuestionDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublicQuestionDetailsActivity_ViewBinding(PublicQuestionDetailsActivity target,
      View source) {
    this.target = target;

    target.publicQuestionDetailsRecyclerView = Utils.findRequiredViewAsType(source, R.id.public_question_details_RecyclerView, "field 'publicQuestionDetailsRecyclerView'", RecyclerView.class);
    target.publicQuestionMessageEditText = Utils.findRequiredViewAsType(source, R.id.public_question_message_EditText, "field 'publicQuestionMessageEditText'", EditText.class);
    target.fileImageView = Utils.findRequiredViewAsType(source, R.id.file_ImageView, "field 'fileImageView'", ImageView.class);
    target.micImageView = Utils.findRequiredViewAsType(source, R.id.mic_ImageView, "field 'micImageView'", ImageView.class);
    target.sendImageView = Utils.findRequiredViewAsType(source, R.id.send_ImageView, "field 'sendImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    PublicQuestionDetailsActivity target = this.target;
    // The first unbind nulls target, so a second call throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null and must not be used.
    target.publicQuestionDetailsRecyclerView = null;
    target.publicQuestionMessageEditText = null;
    target.fileImageView = null;
    target.micImageView = null;
    target.sendImageView = null;
  }
}
