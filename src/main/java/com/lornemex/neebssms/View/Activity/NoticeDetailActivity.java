/*
 * Shows one notice, filled from up to three sources in the launching intent: a "url" extra that is
 * fetched and parsed, a "notificationContent" bundle, and top-level "title" and "body" extras. The
 * bundle and top-level values are set directly during onCreate, while the fetched values are set
 * in the request callback. A flag read from the "appStatus" store decides whether back opens
 * MainActivity or simply pops this screen.
 */
package com.lornemex.neebssms.View.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornemex.neebssms.Interfaces.ProcessEndResponse;
import com.lornemex.neebssms.R;
import com.lornemex.neebssms.base.BaseActivity;
import com.lornemex.neebssms.mapper.ListMapper;
import com.lornemex.neebssms.utilities.JsonParser;
import com.lornemex.neebssms.utilities.SyncRequest;
import com.lornemex.neebssms.utilities.Utility;

import org.json.JSONArray;

public class NoticeDetailActivity extends BaseActivity {

    @BindView(R.id.title_description_cardview)
    CardView noticeTitleDescriptionCardView;
    @BindView(R.id.notice_title_textview)
    TextView noticeTitleTextView;
    @BindView(R.id.notice_description_textview)
    TextView noticeDescriptionTextView;
    @BindView(R.id.empty_textview)
    TextView emptyTextView;


    @BindView(R.id.date_TextView)
    TextView dateTextView;
    @BindView(R.id.published_on_TextView)
    TextView publishedOnTextView;


    SyncRequest asyncTask;
    AlertDialog loader;

    String noticeTitle;
    String noticeDescription;
    /**
     * Read from preferences at the end of onCreate; getBoolean returns a primitive, so after
     * onCreate it is never null.
     */
    Boolean isRunning;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);

        ButterKnife.bind(this);
        getSupportActionBar().setTitle("Notice Detail");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Both checks are needed, since getExtras returns null when the intent carries no extras
        // at all.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("url")) {
            // The loader exists only on this path, which is why the bundle block below tests it
            // for null before hiding.
            loader = Utility.showLoading(this);
            asyncTask = new SyncRequest(this, new ProcessEndResponse() {
                @Override
                public void processFinish(Object output) {
                    try {

                        // Only the first element of the response is displayed. An empty array
                        // throws and is caught below, which says the notice is not available.
                        JSONArray array = JsonParser
                                .getJSONFromFile(((String[]) output)[0]
                                        .toString());

                        /*fill the details from json array*/



                        ListMapper mapper = Utility.getMapperList(array).get(0);

                        noticeTitleTextView.setText(mapper.getNotice_Title());
                        // The description is rendered as HTML, so tags in it format the text
                        // instead of showing literally.
                        noticeDescriptionTextView.setText(Html.fromHtml(mapper.getNotice_Description()));
                        publishedOnTextView.setVisibility(View.VISIBLE);
                        // Only the fetched path fills the date; the notification paths leave it as
                        // laid out.
                        dateTextView.setText(mapper.getPublish_Date());
                        publishedOnTextView.setVisibility(View.VISIBLE);


                        loader.hide();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On any failure, including an empty array, the card is hidden and the
                        // empty text shown in its place.
                        loader.hide();
                        noticeTitleDescriptionCardView.setVisibility(View.GONE);
                        emptyTextView.setVisibility(View.VISIBLE);
                    }
                }
            });
            String url = getIntent().getExtras().getString("url");
            asyncTask.execute(url);
        }
        // getBundleExtra returns null unless a Bundle was stored under that key, so a plain string
        // extra with that name does not enter here.
        if (getIntent().getBundleExtra("notificationContent") != null) {
            noticeTitle = getIntent().getBundleExtra("notificationContent")
                    .getString("title");
            noticeDescription = getIntent().getBundleExtra("notificationContent")
                    .getString("body");

            // Missing keys fall back to fixed placeholder text rather than leaving the view empty.
            if (noticeTitle == null) {
                noticeTitle = "Title Not Available";
            }
            noticeTitleTextView.setText(noticeTitle);
            if (noticeDescription == null) {
                noticeDescription = "Description Not Available";
            }

            noticeDescriptionTextView.setText(noticeDescription);
            // loader is non-null only when the url branch also ran.
            if (loader != null) {
                loader.hide();
            }
        }
        // This runs whenever extras exist, including the url case, and after the bundle block.
        // Top-level title/body, where given, therefore overwrite the bundle values, and the url
        // fetch later overwrites these.
        if (getIntent().getExtras() != null) {

            // The second argument is the fallback, so a bundle value survives when the top-level
            // key is absent; with neither present the result is null, which the placeholder below
            // replaces.
            noticeTitle = getIntent().getExtras().getString("title", noticeTitle);
            noticeDescription = getIntent().getExtras().getString("body", noticeDescription);
            if (noticeTitle == null) {
                noticeTitle = "Title Not Available";
            }
            noticeTitleTextView.setText(noticeTitle);
            if (noticeDescription == null) {
                noticeDescription = "Description Not Available";
            }

            noticeDescriptionTextView.setText(noticeDescription);


        }

        SharedPreferences prefs = getSharedPreferences("appStatus", MODE_PRIVATE);

        // A missing key reads as false, which keeps the normal back behaviour.
        isRunning = prefs.getBoolean("isRunning", false);
    }

    @Override
    public void onBackPressed() {

        // When the flag is true, back starts MainActivity instead of calling super, so this screen
        // is not popped by the call.
        if (isRunning) {

            Intent i = new Intent(NoticeDetailActivity.this, MainActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

        }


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

    }
}
