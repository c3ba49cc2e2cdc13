/*
 * Binds IqQuestionsFragment's views. The constructor looks up four views in source and stores them
 * in the fragment's fields. unbind clears them and can run only once.
 */
package com.lornemex.neebssms.View.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornemex.neebssms.R;

public class IqQuestionsFragment_ViewBinding implements Unbinder {
  private IqQuestionsFragment target;

  @UiThread
  public IqQuestionsFragment_ViewBinding(IqQuestionsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is of another type. The quoted
    // field name is used in that failure message.
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_TextView, "field 'timeTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textView'", TextView.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.next_Button, "field 'nextButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IqQuestionsFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTextView = null;
    target.progressBar = null;
    target.textView = null;
    target.nextButton = null;
  }
}
