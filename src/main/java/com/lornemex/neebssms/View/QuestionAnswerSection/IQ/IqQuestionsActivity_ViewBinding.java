/*
 * Binds the IQ questions activity's frame and its next and result buttons to the fields the
 * activity reads, and clears them on unbind.
 */
package com.lornemex.neebssms.View.QuestionAnswerSection.IQ;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornemex.neebssms.R;

public class IqQuestionsActivity_ViewBinding implements Unbinder {
  private IqQuestionsActivity target;

  @UiThread
  public IqQuestionsActivity_ViewBinding(IqQuestionsActivity target) {
    // Looks the views up from the window's decor view, so it must run after the content view is
    // set, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IqQuestionsActivity_ViewBinding(IqQuestionsActivity target, View source) {
    this.target = target;

    // Each field gets the view with that id cast to its class; a missing or mismatched view raises
    // an exception naming the field.
    target.iqQuestionNextButton = Utils.findRequiredViewAsType(source, R.id.iq_questions_next_Button, "field 'iqQuestionNextButton'", Button.class);
    target.iqQuestionsFrameLayout = Utils.findRequiredViewAsType(source, R.id.iq_questions_FrameLayout, "field 'iqQuestionsFrameLayout'", FrameLayout.class);
    target.iqQuestionsResultButton = Utils.findRequiredViewAsType(source, R.id.iq_questions_result_Button, "field 'iqQuestionsResultButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IqQuestionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iqQuestionNextButton = null;
    target.iqQuestionsFrameLayout = null;
    target.iqQuestionsResultButton = null;
  }
}
