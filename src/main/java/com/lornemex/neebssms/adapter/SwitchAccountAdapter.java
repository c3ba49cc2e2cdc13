/*
 * Lists the saved user accounts in a RecyclerView so the user can switch between them. Each row
 * shows a student's name and photo; the row whose name matches the active student name, ignoring
 * case, is marked as active. Tapping any other row passes its adapter position to the click
 * listener set through setRecyclerViewItemClickListener, and tapping a row's delete icon asks the
 * dialog fragment to delete the user at that position. The user list and the active name are fixed
 * when the adapter is built and are read on every bind.
 */
package com.lornemex.neebssms.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornemex.neebssms.Interfaces.RecyclerViewItemClickListener;
import com.lornemex.neebssms.R;
import com.lornemex.neebssms.View.Fragment.SwitchAccountDialogFragment;
import com.lornemex.neebssms.model.sqlite.User;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SwitchAccountAdapter extends RecyclerView.Adapter<SwitchAccountAdapter.MyViewHolder> {
  private static final String TAG = "SwitchAccountAdapter";
  SwitchAccountDialogFragment switchAccountDialogFragment;
  /**
   * The active student's name, compared with each user's name to find the active row.
   */
  String studentNameFromGson;

  Context context;
  List<User> userList;
  RecyclerViewItemClickListener recyclerViewItemClickListener;

  public SwitchAccountAdapter(Context context,
      List<User> userList,
      SwitchAccountDialogFragment switchAccountDialogFragment,
      String studentNameFromGson) {
    this.context = context;
    this.userList = userList;
    this.switchAccountDialogFragment = switchAccountDialogFragment;
    this.studentNameFromGson = studentNameFromGson;
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.adapter_switch_account_item, parent, false);
    return new MyViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(MyViewHolder holder, int position) {
    // All binding is done by the holder, which reads the user straight from userList.
    holder.onBind(position);
  }

  @Override
  public int getItemCount() {
    return userList.size();
  }

  /**
   * Can be set after construction; until then, row taps are ignored because of the null check in
   * the click handler.
   */
  public void setRecyclerViewItemClickListener(RecyclerViewItemClickListener recyclerViewItemClickListener) {
    this.recyclerViewItemClickListener = recyclerViewItemClickListener;
  }

  public class MyViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.adapter_switch_account_item_CardView)
    CardView adapterSwitchAccountItemCardView;
    @BindView(R.id.switch_account_username)
    TextView switchAccountUsername;
    @BindView(R.id.switch_account_userImage_ImageView)
    ImageView switchAccountUserImageImageView;
    @BindView(R.id.switch_account_delete_user_ImageView)
    ImageView switchAccountDeleteUserImageView;
    @BindView(R.id.active_user_TextView)
    TextView activeUserIndicatorTextView;

    public MyViewHolder(View view) {
      super(view);
      // Fills the @BindView fields through the generated binding class; the fields stay null until
      // this call.
      ButterKnife.bind(this, view);
    }

    void onBind(final int position) {
      final User user = userList.get(position);

      // String.valueOf turns a null name into "null", so this comparison never throws. The match
      // ignores case. The active row shows its indicator and hides its delete button; the others,
      // which may be recycled from the active row, the other way round.
      if(String.valueOf(studentNameFromGson).equalsIgnoreCase(user.getStudentName())) {
        activeUserIndicatorTextView.setVisibility(View.VISIBLE);
        switchAccountDeleteUserImageView.setVisibility(View.GONE);
      } else {
        activeUserIndicatorTextView.setVisibility(View.GONE);
        switchAccountDeleteUserImageView.setVisibility(View.VISIBLE);
      }

      switchAccountUsername.setText(user.getStudentName());
      Log.d(TAG, "onBind: " + user.getUserImage());
      // The photo is loaded only when an image is set. It is resized to 50 by 50, center-cropped,
      // and replaced by the default user image if loading fails. Without one, the default image
      // replaces any photo of a recycled row.
      if(user.getUserImage() != null)  {
        // Picasso loads the image off the main thread and puts the result into the view later.
        Picasso.get()
            .load(user.getUserImage())
            .resize(50, 50)
            .centerCrop()
            .error(context.getResources().getDrawable(R.drawable.user_image))
            .into(switchAccountUserImageImageView);
      } else {
        // Any request still pending for this recycled view is cancelled first, so an older photo
        // cannot replace the default image afterwards.
        Picasso.get().cancelRequest(switchAccountUserImageImageView);
        switchAccountUserImageImageView.setImageResource(R.drawable.user_image);
      }

      adapterSwitchAccountItemCardView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // A tap on the active user's own row does nothing.
          if(recyclerViewItemClickListener != null && !String.valueOf(studentNameFromGson).equalsIgnoreCase(user.getStudentName())) {
            // The position is read when the tap happens, so it reflects the row's current place in
            // the adapter.
            recyclerViewItemClickListener.onClick(view, getAdapterPosition());
          }
        }
      });

      switchAccountDeleteUserImageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // This uses the position captured when the row was bound, not the adapter position read
          // at tap time.
          switchAccountDialogFragment.deleteUser(position);
        }
      });
    }
  }
}
