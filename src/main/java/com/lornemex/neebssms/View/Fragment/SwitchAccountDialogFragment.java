/*
 * Lets the user switch between accounts kept in the local SQLite store, or sign in another one,
 * always through Login.login. Saved users are loaded in onCreate so the adapter built in
 * onViewCreated can list them. Tapping a row logs in with its stored credentials and relaunches
 * the app's launch activity on a cleared task. The add-account button swaps the list for a
 * username and password form, whose sign-in button validates the input and takes the school code
 * from shared preferences. The QR button starts a scanner under request code 111, and its result
 * fills the form and logs in with the scanned credentials.
 */
package com.lornemex.neebssms.View.Fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornemex.neebssms.Interfaces.RecyclerViewItemClickListener;
import com.lornemex.neebssms.R;
import com.lornemex.neebssms.View.Activity.QrScannerActivity;
import com.lornemex.neebssms.adapter.SwitchAccountAdapter;
import com.lornemex.neebssms.model.sqlite.DatabaseHelper;
import com.lornemex.neebssms.model.sqlite.User;
import com.lornemex.neebssms.utilities.Login;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

public class SwitchAccountDialogFragment extends DialogFragment implements View.OnClickListener, RecyclerViewItemClickListener {

    @BindView(R.id.accounts_RecyclerView)
    RecyclerView accountsRecyclerView;
    @BindView(R.id.sign_in_another_user_button)
    Button signInAnotherUserButton;
    @BindView(R.id.sign_in_another_user_cancel_button)
    Button signInAnotherUserCancelButton;
    @BindView(R.id.add_account_username_TextInputLayout)
    TextInputLayout addAccountUsernameTextInputLayout;
    @BindView(R.id.add_account_username_EditText)
    EditText addAccountUsernameEditText;
    @BindView(R.id.add_account_password_TextInputLayout)
    TextInputLayout addAccountPasswordTextInputLayout;
    @BindView(R.id.add_account_password_EditText)
    EditText addAccountPasswordEditText;
    @BindView(R.id.add_account_button)
    Button addAccountButton;
    @BindView(R.id.switch_account_RelativeLayout)
    RelativeLayout switchAccountRelativeLayout;
    @BindView(R.id.switch_account_LinearLayout)
    LinearLayout switchAccountLinearLayout;
    @BindView(R.id.btnSignInQr)
    Button btnSignInQr;

    /**
     * Built in onViewCreated from userList; deleteUser notifies it through the RecyclerView.
     */
    SwitchAccountAdapter switchAccountAdapter;
    DatabaseHelper databaseHelper;
    List<User> userList;
    /**
     * Filled by checkValidity and passed to login only after it returns true.
     */
    String username, password, schoolCode;
    Login login;
    ProgressDialog progressDialog;
    /**
     * Name read from the fragment arguments and handed on to the adapter.
     */
    String nameFromGson;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            nameFromGson = getArguments().getString("nameFromGson");
        }

        // Users are read once here; deleteUser later edits this same list alongside the database.
        databaseHelper = new DatabaseHelper(getActivity());
        userList = databaseHelper.getAllUsers();

        // The dialog is given to Login, and that one Login instance serves every sign-in path in
        // this fragment.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Just a moment");
        login = new Login(getActivity(), progressDialog);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.dialog_fragment_switch_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, after inflation, so the listeners below can reach the views.
        ButterKnife.bind(this, view);


        // The adapter also receives this fragment and has it set as the item click listener, so a
        // row tap arrives in onClick(View, int).
        switchAccountAdapter = new SwitchAccountAdapter(getActivity(), userList, this,nameFromGson);
        switchAccountAdapter.setRecyclerViewItemClickListener(this);

        getDialog().setTitle("Switch Account");

        addAccountButton.setOnClickListener(this);
        signInAnotherUserButton.setOnClickListener(this);
        signInAnotherUserCancelButton.setOnClickListener(this);
        btnSignInQr.setOnClickListener(this);
        accountsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        accountsRecyclerView.setAdapter(switchAccountAdapter);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_in_another_user_button:
                // The dialog closes only when validation passes; on failure it stays open and
                // shows the field errors.
                if (checkValidity()) {
                    login(username, password, schoolCode);
                    getDialog().dismiss();
                }
                break;
            case R.id.sign_in_another_user_cancel_button:
                getDialog().dismiss();
                break;

            // Swaps the saved-account panel for the add-account form inside the same dialog.
            case R.id.add_account_button:
                switchAccountRelativeLayout.setVisibility(View.GONE);
                switchAccountLinearLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.btnSignInQr:
                // The result arrives in onActivityResult under request code 111.
                startActivityForResult(new Intent(getActivity(), QrScannerActivity.class), 111);
        }

    }

    /**
     * Reads the form into the username, password and schoolCode fields and reports whether all
     * three are non-empty. The school code falls back to a non-empty placeholder when the key is
     * missing, and only the two input layouts get error marks. For example, username a with an
     * empty password clears the username error and sets Password is required on the password.
     */
    private boolean checkValidity() {
        username = String.valueOf(addAccountUsernameEditText.getText());
        password = String.valueOf(addAccountPasswordEditText.getText());
        schoolCode = getActivity().getApplicationContext().getSharedPreferences("preferences", Context.MODE_PRIVATE).getString("SchoolCode", " no school code");

        boolean noError = !username.isEmpty() && !password.isEmpty() && !schoolCode.isEmpty();

        if (noError) {
            addAccountUsernameTextInputLayout.setError(null);
            addAccountPasswordTextInputLayout.setError(null);
        } else {
            if (String.valueOf(addAccountUsernameEditText.getText()).isEmpty()) {
                addAccountUsernameTextInputLayout.setError("Username is required");
            } else {
                addAccountUsernameTextInputLayout.setError(null);
            }
            if (String.valueOf(addAccountPasswordEditText.getText()).isEmpty()) {
                addAccountPasswordTextInputLayout.setError("Password is required");
            } else {
                addAccountPasswordTextInputLayout.setError(null);
            }

            return false;
        }

        return true;
    }

    /**
     * Deletes the row at position from the database and the in-memory list, then tells the
     * adapter. With three users, deleting position 1 removes item 1 and marks items from position
     * 1 as changed, using the new size of 2 as the count.
     */
    public void deleteUser(int position) {
        databaseHelper.deleteUser(userList.get(position));
        userList.remove(position);
        accountsRecyclerView.getAdapter().notifyItemRemoved(position);
        accountsRecyclerView.getAdapter().notifyItemRangeChanged(position, userList.size());
    }

    private void login(String username, String password, String schoolCode) {

        login.login(username, password, schoolCode);
    }

    /**
     * Row tap from the adapter. The dialog closes first, then that row's stored credentials go to
     * Login, and the app's launch intent starts with CLEAR_TOP and CLEAR_TASK, replacing the
     * current task.
     */
    @Override
    public void onClick(View v, int position) {
        getDialog().dismiss();
        login.login(userList.get(position).getUsername(), userList.get(position).getPassword(), userList.get(position).getSchoolCode());

        Intent i = getActivity().getPackageManager()
                .getLaunchIntentForPackage(getActivity().getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 111: {
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        String username = data.getStringExtra("username");
                        String password = data.getStringExtra("password");
                        String schoolCode = data.getStringExtra("schoolCode");

                        addAccountUsernameEditText.setText(username);
                        addAccountPasswordEditText.setText(password);

                        // Unlike the manual form, this path neither validates the input nor
                        // dismisses the dialog.
                        login.login(username,password,schoolCode);
                        break;
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(getActivity(), getResources().getString(R.string.invalid_qr_code), Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
