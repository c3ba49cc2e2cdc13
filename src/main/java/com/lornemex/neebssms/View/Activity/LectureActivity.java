/*
 * Lists lecture notes fetched from the server and lets the user pull down to refresh them.
 * onCreate reads the token stored under "UserID", shows a loading dialog and starts the first
 * fetch; the swipe listener starts each later fetch with the same URL. Every fetch uses a new
 * SyncRequest from getSyncRequest, whose callback hides the loader and turns the first string of
 * the result into a JSONArray. It then fills the RecyclerView or shows the empty text. The loader
 * is dismissed in onPause.
 */
package com.lornemex.neebssms.View.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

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

public class LectureActivity extends BaseActivity {

    /**
     * Rebuilt from the fetched array on every non-empty load.
     */
    LectureAdapter mAdapter;

    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created once in onCreate; it is hidden by each callback and dismissed when the activity
     * pauses.
     */
    AlertDialog loader;

    TextView noLectureTextView;

    SyncRequest asyncTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lecture);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("Lecture Notes");

        noLectureTextView = findViewById(R.id.no_lectures_textview);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

        // Read once, so refreshes keep using the token that was stored when the screen opened.
        String id = getSharedPreferences("preferences", MODE_PRIVATE).getString("UserID", "");

        // Shown before the first fetch so something is on screen until the callback hides it.
        loader = Utility.showLoading(LectureActivity.this);


        String url = "https://school-portal.example/api/lecture/_list?token=" + id;

        // getSyncRequest builds a new task on every call, so a refresh never re-executes a task
        // that already ran.
        getSyncRequest().execute(url);

        // The lambda captures url, which is why url is a local that stays unchanged.
        swipeRefreshLayout.setOnRefreshListener(() -> getSyncRequest().execute(url));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The callback hides the loader, then shows either the empty text or a freshly built adapter
     * that replaces any earlier one. Parsing failures are told in a toast.
     */
    SyncRequest getSyncRequest() {
        return new SyncRequest(LectureActivity.this, new ProcessEndResponse() {
            @Override
            public void processFinish(Object output) {
                try {
                    // Hidden before parsing, so a parse failure still removes the dialog.
                    loader.hide();
                    JSONArray jsonArray = JsonParser.getJSONFromFile(((String[]) output)[0]);
                    // An empty array only turns on the empty text; the RecyclerView is not
                    // touched.
                    if (jsonArray.length() < 1) {
                        noLectureTextView.setVisibility(View.VISIBLE);
                    } else {
                        noLectureTextView.setVisibility(View.GONE);
                        // The RecyclerView is looked up again on each load rather than kept in a
                        // field.
                        RecyclerView recyclerView = findViewById(R.id.recycleViewHomework);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setItemViewCacheSize(20);
                        mAdapter = new LectureAdapter(Utility.getMapperList(jsonArray), getApplicationContext(), LectureActivity.this);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                        recyclerView.setLayoutManager(layoutManager);

                        recyclerView.setItemAnimator(new DefaultItemAnimator());

                        recyclerView.setAdapter(mAdapter);
                    }
                } catch (Exception e) {
                    Toast.makeText(LectureActivity.this, "Error fetching the data", Toast.LENGTH_SHORT).show();
                }
                // Outside the try, so the refresh spinner stops after both success and failure.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissed here so the dialog does not remain attached once the activity leaves the
        // foreground.
        loader.dismiss();
    }
}
