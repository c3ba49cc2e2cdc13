/*
 * Binds the IQ categories screen's list and its empty-state layout to fields of the activity, and
 * clears them on unbind.
 */
package com.lornemex.neebssms.View.QuestionAnswerSection.IQ;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornemex.neebssms.R;

public class IqCategoriesActivity_ViewBinding implements Unbinder {
  private IqCategoriesActivity target;

  @UiThread
  public IqCategoriesActivity_ViewBinding(IqCategoriesActivity target) {
    // The one-argument form searches the whole window's decor view, so it works only after the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IqCategoriesActivity_ViewBinding(IqCategoriesActivity target, View source) {
    this.target = target;

    target.iqCategoriesRecyclerView = Utils.findRequiredViewAsType(source, R.id.iq_categories_RecyclerView, "field 'iqCategoriesRecyclerView'", RecyclerView.class);
    target.noCategoriesAvailableRelativeLayout = Utils.findRequiredViewAsType(source, R.id.no_categories_available_RelativeLayout, "field 'noCategoriesAvailableRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IqCategoriesActivity target = this.target;
    // Clearing twice throws, since the first unbind nulls the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so the binding no longer holds
    // the activity.
    this.target = null;

    target.iqCategoriesRecyclerView = null;
    target.noCategoriesAvailableRelativeLayout = null;
  }
}
