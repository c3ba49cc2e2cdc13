/*
 * Collects a leave request (title, description, start date, end date and day count) and posts it
 * to the server. Both date fields open a DatePickerDialog that shares one listener. calendarFlag
 * is set just before each dialog opens and tells the listener whether the picked day goes to
 * updateStartDate or updateEndDate. Those two methods store the picked days at midnight and
 * recompute the inclusive day count into edDays. The end date can be picked only once a start date
 * is shown, and the submit button sends the five fields with the stored token only after checking
 * that none is empty.
 */
package com.lornemex.neebssms.View.Activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornemex.neebssms.R;
import com.lornemex.neebssms.base.BaseActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.kosalgeek.genasync12.AsyncResponse;
import com.kosalgeek.genasync12.PostResponseAsyncTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaveRequestActivity extends BaseActivity {

    @BindView(R.id.start_date_TextInputLayout)
    TextInputLayout startDateTextInputLayout;
    @BindView(R.id.end_date_TextInputLayout)
    TextInputLayout endDateTextInputLayout;
    @BindView(R.id.no_of_days_TextInputLayout)
    TextInputLayout noOfDaysTextInputLayout;
    @BindView(R.id.tv_title)
    EditText edTitle;
    @BindView(R.id.tv_detail)
    EditText edDescription;
    @BindView(R.id.txtDays)
    EditText edDays;
    @BindView(R.id.start_date)
    EditText edStartDate;
    @BindView(R.id.end_date)
    EditText edEndDate;
    @BindView(R.id.submit)
    Button submitButton;
    /**
     * Shared by both pickers, so each dialog opens on whichever day was picked last, or on today
     * before any pick.
     */
    Calendar myCalendar;
    /**
     * Holds "s" or "e", written by the click that opened the current dialog and read when a date
     * is set.
     */
    String calendarFlag;
    long numberOfDays = 0;
    /**
     * Both hold midnight of the picked day. endDate becomes null again when a later start date
     * passes it.
     */
    Date startDate, endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_request);
        ButterKnife.bind(this);
        getSupportActionBar().setTitle("Leave Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Date Picker
        myCalendar = Calendar.getInstance();
        // Shared by both dialogs; calendarFlag is what decides which field the picked day fills.
        final DatePickerDialog.OnDateSetListener dateSelector = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                view.setMinDate(System.currentTimeMillis());
                // Only year, month and day are overwritten; the time of day left from
                // Calendar.getInstance stays until the update methods strip it.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Sends the day to the field whose click set the flag. Any other value leaves both
                // fields unchanged.
                if (calendarFlag == "s")
                    updateStartDate();
                else if (calendarFlag == "e")
                    updateEndDate();

            }

        };
        edStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendarFlag = "s";
                // Opens on the day currently in myCalendar, which after a previous pick is that
                // picked day.
                DatePickerDialog pickerDialog = new DatePickerDialog(LeaveRequestActivity.this, dateSelector, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // A minimum of one second before now blocks every past day while leaving today
                // selectable.
                pickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                pickerDialog.show();
            }
        });
        edEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startDate is read a few lines below to set the picker's minimum, so an end date
                // cannot be picked until a start date has been chosen.
                if (edStartDate.getText().toString().equals("")) {
                    Toast.makeText(LeaveRequestActivity.this, "Please select start date first", Toast.LENGTH_SHORT).show();
                } else {
                    calendarFlag = "e";
                    DatePickerDialog pickerDialog = new DatePickerDialog(LeaveRequestActivity.this, dateSelector, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH));
                    // The leave cannot end before it starts.
                    pickerDialog.getDatePicker().setMinDate(startDate.getTime());
                    pickerDialog.show();
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every field must be non-empty. edDays holds a count only while both dates are picked.
                if (edTitle.getText().toString().equals("") || edDescription.getText().toString().equals("") ||
                        edStartDate.getText().toString().equals("") || edEndDate.getText().toString().equals("") ||
                        edDays.getText().toString().equals("")) {
                    // Nothing is sent while any field is empty.
                    Toast.makeText(LeaveRequestActivity.this, "All feilds must be filled", Toast.LENGTH_LONG).show();
                } else {

                    //Post feilds to server

                    HashMap<String, String> postData = new HashMap<String, String>();
                    // The dates go out as shown in yyyy/MM/dd form, and days as the computed count
                    // in edDays.
                    postData.put("leave_title", edTitle.getText().toString());
                    postData.put("leave_description", edDescription.getText().toString());
                    postData.put("start_date", edStartDate.getText().toString());
                    postData.put("end_date", edEndDate.getText().toString());
                    postData.put("days", edDays.getText().toString());


                    // The reply body arrives as a string in processFinish once the post started at
                    // the end of this handler completes.
                    PostResponseAsyncTask task = new PostResponseAsyncTask(LeaveRequestActivity.this, postData, new AsyncResponse() {
                        @Override
                        public void processFinish(String s) {
                            try {
                                // A reply that is not a JSON object throws JSONException and ends
                                // in the "Server Error." toast below.
                                JSONObject jsonObject= new JSONObject(s);
                                // Only the presence of a "success" key is tested; its value is
                                // never read.
                                if(jsonObject.has("success")){
                                    Toast.makeText(LeaveRequestActivity.this, "Leave Requested Successfully.", Toast.LENGTH_LONG).show();
                                    finish();
                                    edTitle.setText("");
                                    edDescription.setText("");
                                    edDays.setText("");
                                    edStartDate.setText("");
                                    edEndDate.setText("");
                                }else{
                                    Toast.makeText(LeaveRequestActivity.this, "Error while Requesting.", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(LeaveRequestActivity.this, "Server Error.", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });

                    // The token is the value stored under "UserID", appended to the save URL as a
                    // query parameter.
                    SharedPreferences sharedPreferences = getSharedPreferences("preferences", Context.MODE_PRIVATE);
                    task.execute("https://school-portal.example/api/attendance/student_leave/save?token=" + sharedPreferences.getString("UserID", ""));
                }
            }
        });
    }

    private void updateStartDate() {
        // Locale.US keeps the digits and separators in this fixed form whatever the device locale
        // is.
        String myFormat = "yyyy/MM/dd";

        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        try {
            // Formatting and then parsing drops the time of day, so a pick made at 14:30 is stored
            // as 00:00 of that day. If parsing fails, startDate keeps its earlier value.
            startDate = sdf.parse(sdf.format(myCalendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The field shows the same yyyy/MM/dd text that is submitted.
        edStartDate.setText(sdf.format(myCalendar.getTime()));
        // An end date already picked gets its day count again, or is cleared when it now falls
        // before the start.
        if (endDate != null && endDate.before(startDate)) {
            endDate = null;
            edEndDate.setText("");
            edDays.setText("");
        } else if (endDate != null) {
            // Example: moving the start from the 5th back to the 3rd with the end on the 7th gives
            // 4 days between them, plus 1, which is 5.
            numberOfDays = getUnitBetweenDates(startDate, endDate, TimeUnit.DAYS) + 1;
            edDays.setText(String.valueOf(numberOfDays));
        }
    }

    private void updateEndDate() {
        String myFormat = "yyyy/MM/dd";

        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        try {
            // Same time-stripping as in updateStartDate, so the difference below is a whole number
            // of days apart from daylight-saving shifts.
            endDate = sdf.parse(sdf.format(myCalendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // This text shows the picked day that is later submitted as end_date.
        edEndDate.setText(sdf.format(myCalendar.getTime()));
        // Both days count: the same start and end day gives 1, the next day gives 2.
        numberOfDays = getUnitBetweenDates(startDate, endDate, TimeUnit.DAYS) + 1;
        edDays.setText(String.valueOf(numberOfDays));
    }

    /**
     * Rounded to the nearest whole unit, so a day that a daylight-saving change makes 23 or 25
     * hours long still counts as one day.
     */
    private static long getUnitBetweenDates(Date startDate, Date endDate, TimeUnit unit) {
        // Example: three calendar days across a spring-forward change are 71 hours; 71 divided by
        // 24 is about 2.96, which rounds to 3.
        long timeDiff = endDate.getTime() - startDate.getTime();
        return Math.round((double) timeDiff / unit.toMillis(1));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Calls the base back handling directly; the method then still falls through to
            // super.onOptionsItemSelected.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
