/*
 * Binds the IQ difficulty screen's single RecyclerView field to its view and clears it on unbind.
 */
package com.lornemex.neebssms.View.QuestionAnswerSection.IQ;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornemex.neebssms.R;

public class IqDifficultyActivity_ViewBinding implements Unbinder {
  private IqDifficultyActivity target;

  @UiThread
  public IqDifficultyActivity_ViewBinding(IqDifficultyActivity target) {
    // Uses the window's decor view as the lookup root, covering the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IqDifficultyActivity_ViewBinding(IqDifficultyActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is absent or the view is not a RecyclerView.
    target.iqDifficultyRecyclerView = Utils.findRequiredViewAsType(source, R.id.iq_difficulty_recyclerview, "field 'iqDifficultyRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IqDifficultyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iqDifficultyRecyclerView = null;
  }
}
