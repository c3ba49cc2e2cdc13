/*
 * Shows the student's diary entries for the one date held in myCalendar, starting at today.
 * loadDiary formats that date, writes it into the date text view, shows a loader and requests the
 * entries with the stored "UserID" token. Tapping the date opens a DatePickerDialog on the current
 * myCalendar date. Picking a day updates myCalendar and calls loadDiary again. A non-empty reply
 * fills a new DiaryAdapter, a null or empty one shows the empty message, and a failed call shows a
 * toast.
 */
package com.lornemex.neebssms.View.Activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornemex.neebssms.R;
import com.lornemex.neebssms.adapter.DiaryAdapter;
import com.lornemex.neebssms.base.BaseActivity;
import com.lornemex.neebssms.model.ApiClient;
import com.lornemex.neebssms.model.ApiInterface;
import com.lornemex.neebssms.model.StudentDiaryResponse;
import com.lornemex.neebssms.utilities.Utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The student's diary of one date: today at first, another date from the picker.
 */
public class DiaryActivity extends BaseActivity {

    TextView dateTextView;
    TextView noDiaryTextView;
    RecyclerView recyclerView;
    AlertDialog loader;
    /**
     * The date both shown and requested. The picker reads it to open on the last chosen day, and
     * loadDiary reads it to build the request.
     */
    Calendar myCalendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("Diary");

        dateTextView = findViewById(R.id.diary_date_TextView);
        noDiaryTextView = findViewById(R.id.no_diary_TextView);
        recyclerView = findViewById(R.id.diary_RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        myCalendar = Calendar.getInstance();
        // The picker's start date is read when the text is tapped, not when the listener is set,
        // so it follows later picks.
        dateTextView.setOnClickListener(v -> new DatePickerDialog(DiaryActivity.this, (view, year, month, dayOfMonth) -> {
            // DatePickerDialog reports a zero-based month, like Calendar, so it passes straight
            // through. The time of day is left unchanged but is not formatted.
            myCalendar.set(year, month, dayOfMonth);
            loadDiary();
        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show());

        // The first load uses today, because myCalendar starts at the current time.
        loadDiary();
    }

    private void loadDiary() {
        // yyyy-MM-dd pads the month and day to two digits, so the ninth day of March ends in
        // "-03-09". Locale.US keeps the digits Western for the server.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(myCalendar.getTime());
        dateTextView.setText(date);
        // Each load makes a new dialog and keeps it in loader for the callbacks and onPause.
        loader = Utility.showLoading(DiaryActivity.this);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        String token = getSharedPreferences("preferences", MODE_PRIVATE).getString("UserID", "");
        apiService.getStudentDiaryResponse(token, date).enqueue(new Callback<List<StudentDiaryResponse>>() {
            @Override
            public void onResponse(Call<List<StudentDiaryResponse>> call, Response<List<StudentDiaryResponse>> response) {
                loader.dismiss();
                // Retrofit's body() is null for a non-success HTTP status, so an error reply shows
                // the empty message rather than the toast.
                List<StudentDiaryResponse> diaries = response.body();
                if (diaries == null || diaries.isEmpty()) {
                    // The list is hidden in the empty case, so entries from an earlier date are
                    // not left on screen.
                    recyclerView.setVisibility(View.GONE);
                    noDiaryTextView.setVisibility(View.VISIBLE);
                } else {
                    noDiaryTextView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(new DiaryAdapter(diaries, DiaryActivity.this, DiaryActivity.this));
                }
            }

            @Override
            public void onFailure(Call<List<StudentDiaryResponse>> call, Throwable t) {
                loader.dismiss();
                Toast.makeText(DiaryActivity.this, "Error fetching the data", Toast.LENGTH_SHORT).show();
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
        // loadDiary runs in onCreate, so loader is set before any pause.
        loader.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}
