/*
 * Fills the activity's two annotated fields with views found under a source view. A missing view
 * or one of the wrong type throws and names the field. unbind nulls both fields and clears the
 * stored target.
 */
package com.lornemex.neebssms.ui.complaintsModule;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornemex.neebssms.R;

public class AddComplaintsActivity_ViewBinding implements Unbinder {
  private AddComplaintsActivity target;

  public AddComplaintsActivity_ViewBinding(AddComplaintsActivity target) {
    // Uses the window's decor view as the root, so views anywhere in the content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public AddComplaintsActivity_ViewBinding(AddComplaintsActivity target, View source) {
    this.target = target;

    target.complaintsEditText = Utils.findRequiredViewAsType(source, R.id.complaints_EditText, "field 'complaintsEditText'", EditText.class);
    target.submitComplaintButton = Utils.findRequiredViewAsType(source, R.id.submit_complaint_button, "field 'submitComplaintButton'", Button.class);
  }

  @Override
  public void unbind() {
    AddComplaintsActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.complaintsEditText = null;
    target.submitComplaintButton = null;
  }
}
