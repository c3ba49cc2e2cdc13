/*
 * Loads the signed-in student's term exam result through the Retrofit getExamination call and
 * fills the screen once the reply arrives. The call is keyed by the UserID string kept in the
 * "preferences" file. onCreate binds every view before it queues the call, because the callback
 * writes to those views. The callback either shows the empty text, or sets the term name, hands
 * the subject list to ExamResultAdapter and reveals the totals block. A failed call only shows a
 * short toast. The up arrow and the back key both leave with the same slide transition.
 */
package com.lornemex.neebssms.ui.examination;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornemex.neebssms.R;
import com.lornemex.neebssms.base.BaseActivity;
import com.lornemex.neebssms.entity.ExaminationModel;
import com.lornemex.neebssms.model.ApiClient;
import com.lornemex.neebssms.model.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The term exam results: per subject the marks and grade, then the totals of the reply.
 */
public class ExaminationActivity extends BaseActivity {

    /**
     * Assigned in onCreate before the request is queued, so the asynchronous callback always finds
     * them set.
     */
    TextView termNameTextView;
    RecyclerView subjectsRecyclerView;
    LinearLayout totalsLinearLayout;
    TextView totalMarksTextView;
    TextView percentageTextView;
    TextView gradeTextView;
    TextView emptyTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examination);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("Exam Results");
        termNameTextView = findViewById(R.id.examination_term_name_text_view);
        subjectsRecyclerView = findViewById(R.id.examination_subjects_recycler_view);
        totalsLinearLayout = findViewById(R.id.examination_totals_linear_layout);
        totalMarksTextView = findViewById(R.id.examination_total_marks_text_view);
        percentageTextView = findViewById(R.id.examination_percentage_text_view);
        gradeTextView = findViewById(R.id.examination_grade_text_view);
        emptyTextView = findViewById(R.id.examination_empty_text_view);
        // The layout manager is set before any adapter exists, so the list can lay out the adapter
        // that onResponse sets later.
        subjectsRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // An empty string is sent as the token when no UserID has been stored.
        Call<ExaminationModel> call = apiService.getExamination(getSharedPreferences("preferences", MODE_PRIVATE).getString("UserID", ""));
        call.enqueue(new Callback<ExaminationModel>() {
            @Override
            public void onResponse(Call<ExaminationModel> call, Response<ExaminationModel> response) {
                ExaminationModel examination = response.body();
                // A null body (Retrofit gives none on an error status), a missing subject list and
                // an empty one all end here. In each case the totals block stays as the layout has
                // it, because only the path below makes it visible.
                if (examination == null || examination.getSubjects() == null || examination.getSubjects().isEmpty()) {
                    emptyTextView.setVisibility(View.VISIBLE);
                    return;
                }
                emptyTextView.setVisibility(View.GONE);
                termNameTextView.setText(examination.getTermName());
                subjectsRecyclerView.setAdapter(new ExamResultAdapter(examination.getSubjects()));
                totalMarksTextView.setText("Total: " + examination.getTotalObtainedMarks() + " / " + examination.getTotalFullMarks());
                percentageTextView.setText("Percentage: " + examination.getPercentage() + "%");
                gradeTextView.setText("Grade: " + examination.getGrade());
                // Shown last, after every total has been set. The percentage and grade are printed
                // as the reply gives them and are not computed here; with the test's reply the
                // block reads "Total: 297 / 350", "Percentage: 84.86%" and "Grade: A".
                totalsLinearLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<ExaminationModel> call, Throwable t) {
                // A network or conversion failure only shows this toast, and the empty text is not
                // made visible.
                Toast.makeText(ExaminationActivity.this, "Error fetching the data", Toast.LENGTH_SHORT).show();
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

    /**
     * Both the home arrow and the system back key come through here, so each exit plays the same
     * slide animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}
