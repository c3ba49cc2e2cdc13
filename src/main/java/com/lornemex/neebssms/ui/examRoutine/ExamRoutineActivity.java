/*
 * Shows the exam routine for the stored UserID value. onCreate binds the views and sets the layout
 * manager, then queues one request. Its main-thread callback shows either the list or the empty
 * text, and a network failure only shows a toast.
 */
package com.lornemex.neebssms.ui.examRoutine;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornemex.neebssms.R;
import com.lornemex.neebssms.base.BaseActivity;
import com.lornemex.neebssms.entity.ExamRoutineModel;
import com.lornemex.neebssms.model.ApiClient;
import com.lornemex.neebssms.model.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The term exam routine: one row per exam with subject, date and time.
 */
public class ExamRoutineActivity extends BaseActivity {

    RecyclerView examRoutineRecyclerView;
    TextView emptyTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_routine);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The theme must supply an action bar, or getSupportActionBar() returns null and these
        // calls throw.
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("Exam Routine");
        examRoutineRecyclerView = findViewById(R.id.exam_routine_recycler_view);
        emptyTextView = findViewById(R.id.exam_routine_empty_text_view);
        // The layout manager is in place before any reply can attach an adapter.
        examRoutineRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The UserID value is read straight from the preferences file and passed as the request's
        // only argument.
        Call<List<ExamRoutineModel>> call = apiService.getExamRoutine(getSharedPreferences("preferences", MODE_PRIVATE).getString("UserID", ""));
        call.enqueue(new Callback<List<ExamRoutineModel>>() {
            @Override
            public void onResponse(Call<List<ExamRoutineModel>> call, Response<List<ExamRoutineModel>> response) {
                List<ExamRoutineModel> exams = response.body();
                // A null body, which Retrofit gives for an HTTP error, is handled like an empty
                // list: the list is hidden and the empty text shown, with no toast.
                if (exams != null && !exams.isEmpty()) {
                    examRoutineRecyclerView.setVisibility(View.VISIBLE);
                    emptyTextView.setVisibility(View.GONE);
                    // The adapter keeps the parsed list as it arrived, in the order the server
                    // sent it.
                    examRoutineRecyclerView.setAdapter(new ExamRoutineAdapter(exams));
                } else {
                    examRoutineRecyclerView.setVisibility(View.GONE);
                    emptyTextView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<List<ExamRoutineModel>> call, Throwable t) {
                // The list and empty text keep their layout visibility, so neither may show after
                // a failure.
                Toast.makeText(ExamRoutineActivity.this, "Error fetching the data", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            // Returning true stops the superclass from also handling the up arrow.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This must follow the finish done by super.onBackPressed(), for the slide animation to
        // replace the default one.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}
