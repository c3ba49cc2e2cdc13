/*
 * Fetches the news list as a JSON array with SyncRequest, keyed by the stored UserID token. The
 * items are shown in a RecyclerView through NewsAdapter, or a "no news" text is shown when the
 * array is empty. onCreate shows a blocking loader and runs the first request. Each pull on the
 * swipe-to-refresh layout builds a fresh SyncRequest for the same URL, because an AsyncTask
 * instance can run only once. Every reply goes through the same processFinish, which hides the
 * loader, rebuilds the adapter and stops the refresh spinner.
 */
package com.lornemex.neebssms.ui.news;

import android.content.SharedPreferences;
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
import com.lornemex.neebssms.adapter.NewsAdapter;
import com.lornemex.neebssms.base.BaseActivity;
import com.lornemex.neebssms.utilities.JsonParser;
import com.lornemex.neebssms.utilities.SyncRequest;
import com.lornemex.neebssms.utilities.Utility;

import org.json.JSONArray;

/**
 * Lists the news, the same way NoticeActivity lists notices: the stored user id is the token,
 * swipe-to-refresh repeats the request and a tap opens NewsDetailActivity.
 */
public class NewsActivity extends BaseActivity {

    /**
     * Replaced by a new adapter on each reply that has items, rather than updated in place.
     */
    NewsAdapter mAdapter;

    RecyclerView recyclerView;

    AlertDialog loader;

    TextView noNewsTextView;

    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        setTitle("News");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        noNewsTextView = findViewById(R.id.no_news_textview);
        recyclerView = findViewById(R.id.news_recycler_view);
        swipeRefreshLayout = findViewById(R.id.news_swipe_refresh_layout);
        SharedPreferences preferences = getSharedPreferences("preferences", MODE_PRIVATE);
        String userId = preferences.getString("UserID", "");
        // showLoading makes the dialog non-cancellable, so only processFinish (hide) or onPause
        // (dismiss) closes it.
        loader = Utility.showLoading(this);
        String url = "https://school-portal.example/api/news/_list?token=" + userId;
        getSyncRequest().execute(url);
        // A new SyncRequest is built on each refresh, because executing the same AsyncTask twice
        // throws.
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

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the loader if the screen is left before a reply arrives.
        loader.dismiss();
    }

    SyncRequest getSyncRequest() {
        return new SyncRequest(NewsActivity.this, new ProcessEndResponse() {
            @Override
            public void processFinish(Object output) {
                try {
                    loader.hide();
                    // SyncRequest hands on a one-element String[]. An empty body from a failed
                    // request makes JSONArray throw, which skips the rest of this block, so
                    // neither the list nor the no-news text changes.
                    JSONArray response = JsonParser.getJSONFromFile(((String[]) output)[0]);
                    // A reply of [] has length 0 and shows the no-news text.
                    if (response.length() < 1) {
                        noNewsTextView.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setHasFixedSize(true);
                        mAdapter = new NewsAdapter(Utility.getMapperList(response), getApplicationContext(), NewsActivity.this);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(mAdapter);
                    }
                } catch (Exception e) {
                }
                // Placed outside the try, so the spinner also stops when parsing fails.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
