/*
 * Shows the student's attendance for one month. The month is chosen in a spinner of the twelve
 * US-English month names, preselected to the current month. Each selection calls loadReport, which
 * shows a loading dialog and asks the Retrofit ApiInterface for the report, passing the stored
 * "UserID" token and the 1-based month number. A non-empty body is shown through a new
 * AttendanceReportAdapter. A null or empty body swaps the list for the empty message, and a failed
 * call shows a toast. The loader field is reassigned on each load and dismissed by the callbacks
 * and by onPause.
 */
package com.lornemex.neebssms.View.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornemex.neebssms.R;
import com.lornemex.neebssms.adapter.AttendanceReportAdapter;
import com.lornemex.neebssms.base.BaseActivity;
import com.lornemex.neebssms.mapper.ListMapper;
import com.lornemex.neebssms.model.ApiClient;
import com.lornemex.neebssms.model.ApiInterface;
import com.lornemex.neebssms.model.AttendanceReportResponse;
import com.lornemex.neebssms.utilities.Utility;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The student's attendance of one month: the current month at first, another month from the
 * spinner.
 */
public class AttendanceReportActivity extends BaseActivity {

    Spinner monthSpinner;
    TextView noAttendanceTextView;
    RecyclerView recyclerView;
    AlertDialog loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("Attendance Report");

        monthSpinner = findViewById(R.id.month_Spinner);
        noAttendanceTextView = findViewById(R.id.no_attendance_TextView);
        recyclerView = findViewById(R.id.attendance_RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // DateFormatSymbols.getMonths returns thirteen entries, the last one empty for the
        // Gregorian calendar. Keeping the first twelve makes spinner position 0 January and
        // position 11 December.
        String[] months = Arrays.copyOf(new DateFormatSymbols(Locale.US).getMonths(), 12);
        ArrayAdapter<String> monthAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, months);
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        monthSpinner.setAdapter(monthAdapter);
        // Calendar.MONTH is zero-based like the spinner positions, so March, month index 2,
        // selects the third entry.
        monthSpinner.setSelection(Calendar.getInstance().get(Calendar.MONTH));
        // The spinner reports its first selection too, which loads the current month.
        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The month goes to the server as its number, 1 for January to 12 for December.
                loadReport(String.valueOf(position + 1));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * month is the 1-based month number as text, for example "3" for March. Each call shows a new
     * loading dialog and stores it in loader for the callbacks and onPause.
     */
    private void loadReport(String month) {
        loader = Utility.showLoading(AttendanceReportActivity.this);
        // A Retrofit service is built from ApiClient on every load.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        String token = getSharedPreferences("preferences", MODE_PRIVATE).getString("UserID", "");
        // enqueue runs the request in the background, and Retrofit on Android delivers onResponse
        // and onFailure on the main thread, so views can be changed there.
        apiService.getAttendanceReportResponse(token, month).enqueue(new Callback<List<AttendanceReportResponse>>() {
            @Override
            public void onResponse(Call<List<AttendanceReportResponse>> call, Response<List<AttendanceReportResponse>> response) {
                loader.dismiss();
                // Retrofit's body() is null for a non-success HTTP status, so an error reply lands
                // in the empty branch below rather than in onFailure.
                List<AttendanceReportResponse> days = response.body();
                // The empty case hides the recycler view, so a list from an earlier month does not
                // stay visible under the message.
                if (days == null || days.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    noAttendanceTextView.setVisibility(View.VISIBLE);
                } else {
                    noAttendanceTextView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // The days are copied into an ArrayList<ListMapper>, which the adapter takes.
                    // This compiles because each AttendanceReportResponse is a ListMapper.
                    recyclerView.setAdapter(new AttendanceReportAdapter(new ArrayList<ListMapper>(days), AttendanceReportActivity.this, AttendanceReportActivity.this));
                }
            }

            @Override
            public void onFailure(Call<List<AttendanceReportResponse>> call, Throwable t) {
                // The dialog is dismissed before the toast, so the error is not hidden behind it.
                loader.dismiss();
                Toast.makeText(AttendanceReportActivity.this, "Error fetching the data", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The first month loads only once the spinner is laid out, so there may be no loader yet.
        if (loader != null) {
            loader.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}
