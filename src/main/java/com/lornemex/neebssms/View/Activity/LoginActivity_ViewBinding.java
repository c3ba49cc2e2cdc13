/*
 * Connects LoginActivity's seven view fields to their layout ids and clears them again on unbind.
 * The one-argument constructor searches the activity's decor view, so it only works after
 * setContentView.
 */
package com.lornemex.neebssms.View.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornemex.neebssms.R;
import com.google.android.material.textfield.TextInputLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id in source and casts it to the given class; the quoted
    // field name appears in the exception thrown when the view is missing.
    target.nameTI = Utils.findRequiredViewAsType(source, R.id.name_text_input, "field 'nameTI'", TextInputLayout.class);
    target.passwordTI = Utils.findRequiredViewAsType(source, R.id.password_text_input, "field 'passwordTI'", TextInputLayout.class);
    target.codeTI = Utils.findRequiredViewAsType(source, R.id.code_text_input, "field 'codeTI'", TextInputLayout.class);
    target.btnSignIn = Utils.findRequiredViewAsType(source, R.id.btnSignIn, "field 'btnSignIn'", Button.class);
    target.btnRecover = Utils.findRequiredViewAsType(source, R.id.btnRecover, "field 'btnRecover'", TextView.class);
    target.btnSignInQr = Utils.findRequiredViewAsType(source, R.id.btnSignInQr, "field 'btnSignInQr'", Button.class);
    target.loginCheck = Utils.findRequiredViewAsType(source, R.id.checkBoxLogin, "field 'loginCheck'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views.
    target.nameTI = null;
    target.passwordTI = null;
    target.codeTI = null;
    target.btnSignIn = null;
    target.btnRecover = null;
    target.btnSignInQr = null;
    target.loginCheck = null;
  }
}
