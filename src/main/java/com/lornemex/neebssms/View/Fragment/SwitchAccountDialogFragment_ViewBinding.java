/*
 * Connects the switch-account dialog fragment's view fields to views found under a root view, and
 * clears them again. The constructor looks up eleven views by id and stores each, typed, in the
 * matching fragment field; unbind sets all of them to null and drops the fragment reference. The
 * constructor must run before the fragment uses any of these fields, and unbind works only once
 * per binding.
 */
package com.lornemex.neebssms.View.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornemex.neebssms.R;
import com.google.android.material.textfield.TextInputLayout;

public class SwitchAccountDialogFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; it is null after unbind, which is how a second unbind
     * is detected.
     */
    private SwitchAccountDialogFragment target;

    @UiThread
    public SwitchAccountDialogFragment_ViewBinding(SwitchAccountDialogFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the id is missing under the
        // root or the view is not of the given class, so a layout lacking any of these eleven
        // views stops binding at that point.
        target.accountsRecyclerView = Utils.findRequiredViewAsType(source, R.id.accounts_RecyclerView, "field 'accountsRecyclerView'", RecyclerView.class);
        target.addAccountButton = Utils.findRequiredViewAsType(source, R.id.add_account_button, "field 'addAccountButton'", Button.class);
        target.signInAnotherUserButton = Utils.findRequiredViewAsType(source, R.id.sign_in_another_user_button, "field 'signInAnotherUserButton'", Button.class);
        target.signInAnotherUserCancelButton = Utils.findRequiredViewAsType(source, R.id.sign_in_another_user_cancel_button, "field 'signInAnotherUserCancelButton'", Button.class);
        target.btnSignInQr = Utils.findRequiredViewAsType(source, R.id.btnSignInQr, "field 'btnSignInQr'", Button.class);
        target.switchAccountRelativeLayout = Utils.findRequiredViewAsType(source, R.id.switch_account_RelativeLayout, "field 'switchAccountRelativeLayout'", RelativeLayout.class);
        target.switchAccountLinearLayout = Utils.findRequiredViewAsType(source, R.id.switch_account_LinearLayout, "field 'switchAccountLinearLayout'", LinearLayout.class);
        target.addAccountUsernameEditText = Utils.findRequiredViewAsType(source, R.id.add_account_username_EditText, "field 'addAccountUsernameEditText'", EditText.class);
        target.addAccountPasswordEditText = Utils.findRequiredViewAsType(source, R.id.add_account_password_EditText, "field 'addAccountPasswordEditText'", EditText.class);
        target.addAccountUsernameTextInputLayout = Utils.findRequiredViewAsType(source, R.id.add_account_username_TextInputLayout, "field 'addAccountUsernameTextInputLayout'", TextInputLayout.class);
        target.addAccountPasswordTextInputLayout = Utils.findRequiredViewAsType(source, R.id.add_account_password_TextInputLayout, "field 'addAccountPasswordTextInputLayout'", TextInputLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SwitchAccountDialogFragment target = this.target;
        // A second call finds the target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.accountsRecyclerView = null;
        target.addAccountButton = null;
        target.signInAnotherUserButton = null;
        target.signInAnotherUserCancelButton = null;
        target.btnSignInQr = null;
        target.switchAccountRelativeLayout = null;
        target.switchAccountLinearLayout = null;
        target.addAccountUsernameEditText = null;
        target.addAccountPasswordEditText = null;
        target.addAccountUsernameTextInputLayout = null;
        target.addAccountPasswordTextInputLayout = null;
    }
}
