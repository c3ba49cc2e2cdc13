/*
 * Looks up the list, the floating button and the empty-list text of the public questions activity
 * by id, and clears them on unbind. The one-argument constructor searches the activity window's
 * decor view, so setContentView must have run first. A missing id or a wrong view type makes
 * findRequiredViewAsType throw. After unbind the activity's three fields are null, and a second
 * unbind throws IllegalStateException because target has already been cleared.
 */
package com.lornemex.neebssms.View.QuestionAnswerSection.PublicQuestionSection;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornemex.neebssms.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class PublicQuestionsActivity_ViewBinding implements Unbinder {
  private PublicQuestionsActivity target;

  public PublicQuestionsActivity_ViewBinding(PublicQuestionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublicQuestionsActivity_ViewBinding(PublicQuestionsActivity target, View source) {
    this.target = target;

    target.publicQuestionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.public_questions_RecyclerView, "field 'publicQuestionsRecyclerView'", RecyclerView.class);
    target.publicQuestionsFAB = Utils.findRequiredViewAsType(source, R.id.public_questions_FAB, "field 'publicQuestionsFAB'", FloatingActionButton.class);
    target.noPublicQuestionsTextView = Utils.findRequiredViewAsType(source, R.id.no_public_questions_TextView, "field 'noPublicQuestionsTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PublicQuestionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publicQuestionsRecyclerView = null;
    target.publicQuestionsFAB = null;
    target.noPublicQuestionsTextView = null;
  }
}
