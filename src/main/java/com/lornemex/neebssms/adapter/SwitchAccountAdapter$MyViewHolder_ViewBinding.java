/*
 * ButterKnife view binding for a row holder of SwitchAccountAdapter: the constructor finds five
 * views in the row by id, casts them to their types and stores them in the holder's fields.
 * ButterKnife.bind in the holder's constructor creates this object. unbind clears those fields
 * again.
 */
package com.lornemex.neebssms.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornemex.neebssms.R;

public class SwitchAccountAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SwitchAccountAdapter.MyViewHolder target;

  public SwitchAccountAdapter$MyViewHolder_ViewBinding(SwitchAccountAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row layout; the quoted text names
    // the field in that error.
    target.adapterSwitchAccountItemCardView = Utils.findRequiredViewAsType(source, R.id.adapter_switch_account_item_CardView, "field 'adapterSwitchAccountItemCardView'", CardView.class);
    target.switchAccountUsername = Utils.findRequiredViewAsType(source, R.id.switch_account_username, "field 'switchAccountUsername'", TextView.class);
    target.switchAccountUserImageImageView = Utils.findRequiredViewAsType(source, R.id.switch_account_userImage_ImageView, "field 'switchAccountUserImageImageView'", ImageView.class);
    target.switchAccountDeleteUserImageView = Utils.findRequiredViewAsType(source, R.id.switch_account_delete_user_ImageView, "field 'switchAccountDeleteUserImageView'", ImageView.class);
    target.activeUserIndicatorTextView = Utils.findRequiredViewAsType(source, R.id.active_user_TextView, "field 'activeUserIndicatorTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SwitchAccountAdapter.MyViewHolder target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adapterSwitchAccountItemCardView = null;
    target.switchAccountUsername = null;
    target.switchAccountUserImageImageView = null;
    target.switchAccountDeleteUserImageView = null;
    target.activeUserIndicatorTextView = null;
  }
}
