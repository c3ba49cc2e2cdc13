/*
 * Shows a form for typing a complaint. onCreate inflates the layout, binds the button and text
 * field with ButterKnife, reads the stored "UserID" value into token, and then wires the click
 * listener and a text watcher. A tap on submit reads the text and marks the field "Required" when
 * it is empty. While the user types, the watcher shows or clears an error as the field becomes
 * empty or filled. The Up arrow leaves the screen through the normal back handling.
 */
package com.lornemex.neebssms.ui.complaintsModule;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornemex.neebssms.R;
import com.lornemex.neebssms.base.BaseActivity;

public class AddComplaintsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.submit_complaint_button)
    Button submitComplaintButton;

    @BindView(R.id.complaints_EditText)
    EditText complaintsEditText;

    /**
     * Gets the "UserID" preference, or an empty string when none is stored.
     */
    String token;
    String message;
    private static final String TAG = "AddComplaintsActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before ButterKnife.bind, because binding looks up views in the inflated layout
        // and fails if they are not there yet.
        setContentView(R.layout.activity_add_compalint);

        // Needs a theme that has an action bar; otherwise getSupportActionBar returns null and
        // this line throws.
        getSupportActionBar().setTitle("Complaint Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);

        SharedPreferences prefs = this.getSharedPreferences(
                "preferences", Context.MODE_PRIVATE);
        token =prefs.getString("UserID","");

        // The activity is its own listener, so onClick tells views apart by id.
        submitComplaintButton.setOnClickListener(this);
        showMessageOnTextChanged();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.submit_complaint_button:

                // Reads the field's current text, which is the empty string when nothing has been
                // typed.
                message=complaintsEditText.getEditableText().toString();
                checkValidity(message);
                break;

            default:
                break;

        }
    }

    /**
     * Only a zero-length string fails: "   " passes, because isEmpty does not trim.
     */
    private boolean checkValidity(String message) {

        if(message.isEmpty()){
            complaintsEditText.setError("Required");
            return false;
        }
        return true;
    }

    private void showMessageOnTextChanged() {
        complaintsEditText.addTextChangedListener(new TextWatcher() {
                                                     @Override
                                                     public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                                     }

                                                     @Override
                                                     public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                                     }

                                                     // Runs after every edit. Deleting the last character
                                                     // shows "Enter your message", and typing one clears
                                                     // it by passing null to setError.
                                                     @Override
                                                     public void afterTextChanged(Editable editable) {
                                                         if (complaintsEditText.getText().toString().length() <= 0) {
                                                             complaintsEditText.setError("Enter your message");
                                                         } else {
                                                             complaintsEditText.setError(null);
                                                         }
                                                     }
                                                 }
        );
    }

}
