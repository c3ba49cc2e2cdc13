/*
 * Lists notices for the stored user in a RecyclerView, loading once on create and again on each
 * swipe-to-refresh. Both loads use a fresh SyncRequest from getSyncRequest, whose callback parses
 * the first result string as a JSON array and shows either the empty-notice text or a new
 * NoticeAdapter. A loading dialog shown in onCreate is hidden by the first callback and dismissed
 * in onPause.
 */
package com.lornemex.neebssms.View.Activity;

import android.content.SharedPreferences;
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
import com.lornemex.neebssms.adapter.NoticeAdapter;
import com.lornemex.neebssms.base.BaseActivity;
import com.lornemex.neebssms.utilities.JsonParser;
import com.lornemex.neebssms.utilities.SyncRequest;
import com.lornemex.neebssms.utilities.Utility;

import org.json.JSONArray;

public class NoticeActivity extends BaseActivity {


    NoticeAdapter mAdapter;

    SyncRequest asyncTask;

    RecyclerView recyclerView;

    AlertDialog loader;

    TextView noNoticeTextView;

    SwipeRefreshLayout swipeRefreshLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        setTitle("Notice");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        noNoticeTextView = findViewById(R.id.no_notice_textview);
        recyclerView = findViewById(R.id.recycler_view);
        swipeRefreshLayout = findViewById(R.id.gallery_swipe_refresh_layout);
        // This is the store and key that LoginActivity names PREFS_NAME and PREF_ID; with no
        // stored id the token is an empty string.
        SharedPreferences preferences = getSharedPreferences("preferences", MODE_PRIVATE);
        String userId = preferences.getString("UserID", "");
        // The dialog is shown before the request starts and is hidden only inside the callback.
        loader = Utility.showLoading(this);
        String url = "https://school-api.example/api/notice/_list?token=" + userId;
        // Each execute gets its own SyncRequest instance, so the refresh listener below never
        // reuses this one.
        getSyncRequest().execute(url);
        /*Swipe to refresh functionality*/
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
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Dismiss rather than hide, so leaving the screen removes the dialog even if no response
        // has arrived.
        loader.dismiss();
    }

    SyncRequest getSyncRequest(){
        return new SyncRequest(NoticeActivity.this, new ProcessEndResponse() {
            @Override
            public void processFinish(Object output) {
                try {

                    // On a refresh the dialog is already hidden, so this call has no visible
                    // effect then.
                    loader.hide();
                    // Only element 0 of the result array is read; a failed cast or parse lands in
                    // the catch below.
                    JSONArray response = JsonParser.getJSONFromFile(((String[]) output)[0]);
                    // An empty array such as "[]" gives length 0 and shows the no-notice text
                    // without touching the list.
                    if (response.length() < 1) {

                        noNoticeTextView.setVisibility(View.VISIBLE);

                    } else {

                        noNoticeTextView.setVisibility(View.GONE);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setItemViewCacheSize(20);
                        // A new adapter is built from the mapped array on every load, so a refresh
                        // replaces the whole list instead of merging into it.
                        mAdapter = new NoticeAdapter(Utility.getMapperList(response), getApplicationContext(), NoticeActivity.this);
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(mAdapter);
                    }
                } catch (Exception e) {
                    Toast.makeText(NoticeActivity.this, "Error fetching the data", Toast.LENGTH_SHORT).show();
                }
                // Runs even after a parse error, so the refresh spinner always stops.
                swipeRefreshLayout.setRefreshing(false);

            }
        });
    }
}
