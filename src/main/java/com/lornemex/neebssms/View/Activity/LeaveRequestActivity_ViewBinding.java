/*
 * Points the nine view fields of LeaveRequestActivity at the views with matching ids under a root
 * view, and clears them again. The one-argument constructor takes the activity window's decor view
 * as the root. Utils.findRequiredViewAsType fails when a view is missing or of the wrong type, and
 * the quoted string names the field in that error. These fields include the three TextInputLayout
 * wrappers, the five EditText inputs and the submit button that LeaveRequestActivity reads.
 */
package com.lornemex.neebssms.View.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornemex.neebssms.R;
import com.google.android.material.textfield.TextInputLayout;

public class LeaveRequestActivity_ViewBinding implements Unbinder {
  private LeaveRequestActivity target;

  public LeaveRequestActivity_ViewBinding(LeaveRequestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup happens once, here, and the fields then keep the same view objects until unbind
   * runs.
   */
  public LeaveRequestActivity_ViewBinding(LeaveRequestActivity target, View source) {
    this.target = target;

    target.startDateTextInputLayout = Utils.findRequiredViewAsType(source, R.id.start_date_TextInputLayout, "field 'startDateTextInputLayout'", TextInputLayout.class);
    target.endDateTextInputLayout = Utils.findRequiredViewAsType(source, R.id.end_date_TextInputLayout, "field 'endDateTextInputLayout'", TextInputLayout.class);
    target.noOfDaysTextInputLayout = Utils.findRequiredViewAsType(source, R.id.no_of_days_TextInputLayout, "field 'noOfDaysTextInputLayout'", TextInputLayout.class);
    target.edTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'edTitle'", EditText.class);
    target.edDescription = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'edDescription'", EditText.class);
    target.edDays = Utils.findRequiredViewAsType(source, R.id.txtDays, "field 'edDays'", EditText.class);
    target.edStartDate = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'edStartDate'", EditText.class);
    target.edEndDate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'edEndDate'", EditText.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submitButton'", Button.class);
  }

  @Override
  public void unbind() {
    LeaveRequestActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared just below before any field
    // is reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, and any listener that still reads them
    // would fail.
    target.startDateTextInputLayout = null;
    target.endDateTextInputLayout = null;
    target.noOfDaysTextInputLayout = null;
    target.edTitle = null;
    target.edDescription = null;
    target.edDays = null;
    target.edStartDate = null;
    target.edEndDate = null;
    target.submitButton = null;
  }
}
