/*
 * Fetches the student's assignment list with SyncRequest from a URL carrying the stored "UserID"
 * as its token. This happens once in onCreate and again on every swipe-to-refresh. Each fetch gets
 * a fresh request from getSyncRequest. Its callback hides the loading dialog, parses the first
 * element of the String[] output as a JSON array, and then shows either the empty message or a new
 * LectureAdapter on the recycler view. The loader made in onCreate is shared: the callback hides
 * it and onPause dismisses it.
 */
package com.lornemex.neebssms.View.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lornemex.neebssms.Interfaces.ProcessEndResponse;
import com.lornemex.neebssms.R;
import com.lornemex.neebssms.adapter.LectureAdapter;
import com.lornemex.neebssms.base.BaseActivity;
import com.lornemex.neebssms.utilities.JsonParser;
import com.lornemex.neebssms.utilities.SyncRequest;
import com.lornemex.neebssms.utilities.Utility;

import org.json.JSONArray;

/**
 * Shows the student's assignments in the form of the lecture notes list (LectureActivity): fetched
 * when created and again on every swipe-to-refresh; a tap opens the assignment's detail.
 */
public class AssignmentActivity extends BaseActivity {

    LectureAdapter mAdapter;

    SwipeRefreshLayout swipeRefreshLayout;

    AlertDialog loader;

    TextView noAssignmentTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignment);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("Assignments");

        noAssignmentTextView = findViewById(R.id.no_assignments_textview);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

        // A UserID that was never saved reads as the given default, and the request is still sent
        // with it.
        String id = getSharedPreferences("preferences", MODE_PRIVATE).getString("UserID", "");

        loader = Utility.showLoading(AssignmentActivity.this);

        String url = "https://school-portal.example/api/assignment/_list?token=" + id;

        // The first fetch runs while the loading dialog from the line above is showing.
        getSyncRequest().execute(url);

        // A refresh repeats the same URL. It shows only the pull-to-refresh spinner, not the
        // loader.
        swipeRefreshLayout.setOnRefreshListener(() -> getSyncRequest().execute(url));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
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
     * Builds a new SyncRequest on every call, so the first load and each refresh get their own
     * request object and callback.
     */
    SyncRequest getSyncRequest() {
        return new SyncRequest(AssignmentActivity.this, new ProcessEndResponse() {
            @Override
            public void processFinish(Object output) {
                try {
                    loader.hide();
                    // The response body is element 0 of the String[] output. If the cast or the
                    // parse throws, the catch below leaves the current list on screen.
                    JSONArray jsonArray = JsonParser.getJSONFromFile(((String[]) output)[0]);
                    // An empty array shows the no-assignments message and builds no adapter.
                    if (jsonArray.length() < 1) {
                        noAssignmentTextView.setVisibility(View.VISIBLE);
                    } else {
                        RecyclerView recyclerView = findViewById(R.id.assignments_recycler_view);
                        recyclerView.setHasFixedSize(true);
                        // A successful fetch replaces any earlier adapter with one built from
                        // Utility.getMapperList of the parsed array.
                        mAdapter = new LectureAdapter(Utility.getMapperList(jsonArray), getApplicationContext(), AssignmentActivity.this);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(mAdapter);
                    }
                } catch (Exception e) {
                }
                // This runs after the try, so the refresh spinner stops whether the body was
                // parsed, empty or unreadable.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The loader is created in onCreate before any pause can happen, so it is set here.
        loader.dismiss();
    }
}
