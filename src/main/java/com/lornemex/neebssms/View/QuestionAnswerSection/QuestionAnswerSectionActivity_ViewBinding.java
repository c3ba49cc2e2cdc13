/*
 * Binds the question-answer section's three card views to fields of the activity and clears them
 * on unbind.
 */
package com.lornemex.neebssms.View.QuestionAnswerSection;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornemex.neebssms.R;

public class QuestionAnswerSectionActivity_ViewBinding implements Unbinder {
  private QuestionAnswerSectionActivity target;

  @UiThread
  public QuestionAnswerSectionActivity_ViewBinding(QuestionAnswerSectionActivity target) {
    // Delegates to the two-argument form with the window's decor view as the root searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionAnswerSectionActivity_ViewBinding(QuestionAnswerSectionActivity target,
      View source) {
    this.target = target;

    // All three cards must be in the layout; the first missing or mistyped one throws before later
    // fields are set.
    target.cardView1 = Utils.findRequiredViewAsType(source, R.id.card_view_1, "field 'cardView1'", CardView.class);
    target.cardView2 = Utils.findRequiredViewAsType(source, R.id.card_view_2, "field 'cardView2'", CardView.class);
    target.cardView3 = Utils.findRequiredViewAsType(source, R.id.card_view_3, "field 'cardView3'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionAnswerSectionActivity target = this.target;
    // A second unbind throws because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView1 = null;
    target.cardView2 = null;
    target.cardView3 = null;
  }
}
