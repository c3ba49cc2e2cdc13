/*
 * Shows one news item's title and description, which can come from three intent sources. A "url"
 * extra starts a background request whose JSON result fills both views later. A
 * "notificationContent" bundle supplies "title" and "body". Top-level "title" and "body" extras
 * are checked last and override the bundle. Null values become placeholder text. A loading dialog
 * opens at once and is hidden or dismissed by these branches. At the end, the "isRunning" flag
 * from the "appStatus" preferences decides whether leaving opens MainActivity or does a normal
 * back.
 */
package com.lornemex.neebssms.ui.news;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornemex.neebssms.R;
import com.lornemex.neebssms.View.Activity.MainActivity;
import com.lornemex.neebssms.base.BaseActivity;
import com.lornemex.neebssms.mapper.ListMapper;
import com.lornemex.neebssms.utilities.JsonParser;
import com.lornemex.neebssms.utilities.SyncRequest;
import com.lornemex.neebssms.utilities.Utility;

public class NewsDetailActivity extends BaseActivity {
    @BindView(R.id.news_title_description_cardview)
    CardView newsTitleDescriptionCardView;


    @BindView(R.id.news_title_textview)
    TextView newsTitleTextView;
    @BindView(R.id.news_description_textview)
    TextView newsDescriptionTextView;

    @BindView(R.id.empty_textview)
    TextView emptyTextView;

    /**
     * Set only when a "url" extra exists; otherwise it stays null.
     */
    SyncRequest asyncTask;

    AlertDialog loader;
    String newsTitle, newsDescription;
    /**
     * Read from preferences at the end of onCreate; onBackPressed reads it.
     */
    Boolean isRunning=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(this);

        getSupportActionBar().setTitle("News Detail");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Shown before any source is read; each branch that fills text hides or dismisses it.
        loader = Utility.showLoading(NewsDetailActivity.this);


        // Checks for null before containsKey, since getExtras returns null when the intent has no
        // extras.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("url")) {
            asyncTask = new SyncRequest(this, s -> {
                try {

                    // The callback result is cast to String[], and its first element is passed to
                    // the parser. Only the first mapped item is used. Any exception is printed,
                    // and the screen then says the news is not available.
                    ListMapper news = Utility.getMapperList(JsonParser.getJSONFromFile(((String[]) s)[0])).get(0);


                    newsTitleTextView.setText(news.getNews_Title());


                    Log.v("getDescription", news.getNews_Description());
                    newsDescriptionTextView.setText(Html.fromHtml(news.getNews_Description()));
                    loader.hide();

                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the card with the title and description is hidden, and the
                    // empty-state text is shown in its place.
                    newsTitleDescriptionCardView.setVisibility(View.GONE);
                    emptyTextView.setVisibility(View.VISIBLE);
                }

            });

            // The URL is the single argument to the task; the lambda above handles its result.
            asyncTask.execute(getIntent().getExtras().getString("url"));
        }

        // getBundleExtra returns null when the key is absent or holds no Bundle, so this branch is
        // skipped.
        if (getIntent().getBundleExtra("notificationContent") != null) {

            newsTitle = getIntent().getBundleExtra("notificationContent").getString("title");
            newsDescription = getIntent().getBundleExtra("notificationContent").getString("body");

            if (newsTitle == null) {
                newsTitle = "Title Not Available";
            }
            newsTitleTextView.setText(newsTitle);

            if (newsDescription == null) {
                newsDescription = "Description Not Available";
            }
            newsDescriptionTextView.setText(newsDescription);
            loader.hide();
        }

        // Runs whenever any extras exist, including the "url" case. It first fills the title and
        // body from top-level extras, else keeps the bundle's, else shows placeholders, and the
        // async result can replace them later. It dismisses, not hides, the loader.
        if (getIntent().getExtras() != null) {
            // The second argument is returned when "title" is absent or null. Example: the bundle
            // gave "A" and there is no top-level title, so newsTitle stays "A".
            newsTitle = getIntent().getExtras().getString("title", newsTitle);
            newsDescription = getIntent().getExtras().getString("body", newsDescription);

            if (newsTitle == null) {
                newsTitle = "Title Not Available";
            }
            newsTitleTextView.setText(newsTitle);

            if (newsDescription == null) {
                newsDescription = "Description Not Available";
            }
            newsDescriptionTextView.setText(newsDescription);
            loader.dismiss();
        }

        // Uses a separate "appStatus" file and defaults to false when the key was never written.
        SharedPreferences prefs = getSharedPreferences("appStatus", MODE_PRIVATE);
        isRunning = prefs.getBoolean("isRunning", false);
    }

    @Override
    public void onBackPressed() {
        if(isRunning){
            // When the flag is set, MainActivity is started and super is not called, so this
            // screen is not finished here.
            Intent mainIntent = new Intent(this, MainActivity.class);
            startActivity(mainIntent);
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The Up arrow goes through onBackPressed, so it takes the same isRunning branch as
            // the system back button.
            onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
