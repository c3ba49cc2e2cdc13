/*
 * Points LeaveActivity's three view fields at the views with matching ids under a root view, and
 * clears them again. The one-argument constructor uses the activity window's decor view as that
 * root. Utils.findRequiredViewAsType fails when a view is missing or has the wrong type, and the
 * description string names the field in that error. unbind clears its own target first, so a
 * second call throws.
 */
package com.lornemex.neebssms.View.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornemex.neebssms.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class LeaveActivity_ViewBinding implements Unbinder {
  private LeaveActivity target;

  public LeaveActivity_ViewBinding(LeaveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LeaveActivity_ViewBinding(LeaveActivity target, View source) {
    this.target = target;

    target.leaveRequestsRecyclerView = Utils.findRequiredViewAsType(source, R.id.leave_requests_recycler_view, "field 'leaveRequestsRecyclerView'", RecyclerView.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_textview, "field 'emptyTextView'", TextView.class);
    target.addLeaveRequestFAB = Utils.findRequiredViewAsType(source, R.id.add_leave_request_FAB, "field 'addLeaveRequestFAB'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    LeaveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leaveRequestsRecyclerView = null;
    target.emptyTextView = null;
    target.addLeaveRequestFAB = null;
  }
}
