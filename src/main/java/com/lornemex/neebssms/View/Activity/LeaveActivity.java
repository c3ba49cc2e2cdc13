/*
 * Shows the leave requests the server returns for the token stored under "UserID", and opens
 * LeaveRequestActivity when the add button is tapped. The list is fetched in onResume rather than
 * onCreate, so it is requested again each time the screen comes back to the front, including after
 * returning from the request form. Each fetch builds a new SyncRequest. Its callback parses the
 * result into a JSONArray and then either fills the RecyclerView through a new LeaveDetailAdapter
 * or shows the empty text. The home button and the back key both leave with the same slide
 * animation.
 */
package com.lornemex.neebssms.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornemex.neebssms.Interfaces.ProcessEndResponse;
import com.lornemex.neebssms.R;
import com.lornemex.neebssms.adapter.LeaveDetailAdapter;
import com.lornemex.neebssms.base.BaseActivity;
import com.lornemex.neebssms.utilities.JsonParser;
import com.lornemex.neebssms.utilities.SyncRequest;
import com.lornemex.neebssms.utilities.Utility;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.json.JSONArray;

public class LeaveActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These three fields stay null until ButterKnife.bind runs in onCreate, so nothing may touch
     * them before that.
     */
    @BindView(R.id.leave_requests_recycler_view)
    RecyclerView leaveRequestsRecyclerView;
    @BindView(R.id.empty_textview)
    TextView emptyTextView;
    @BindView(R.id.add_leave_request_FAB)
    FloatingActionButton addLeaveRequestFAB;

    /**
     * Replaced by a new adapter on every load that returns at least one item; earlier adapters are
     * dropped.
     */
    LeaveDetailAdapter leaveDetailAdapter;
    /**
     * Holds only the most recent request; each call to loadLeaveRequestsList overwrites it.
     */
    SyncRequest asyncTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("Student Leave");
        // Binding must follow setContentView so the ids exist in the layout, and must come before
        // the next line, which would otherwise call a method on a null field.
        ButterKnife.bind(this);
        addLeaveRequestFAB.setOnClickListener(this);
    }

    private void loadLeaveRequestsList() {
        // The callback expects output to be a String[] and reads only its first element.
        asyncTask = new SyncRequest(this, new ProcessEndResponse() {
            @Override
            public void processFinish(Object output) {
                try {
                    JSONArray leaveRequestsArray = JsonParser.getJSONFromFile(((String[]) output)[0]);
                    // Visibility is set both ways, so a list that becomes empty on a later reload
                    // switches back to the empty text.
                    if (leaveRequestsArray.length() > 0) {
                        leaveRequestsRecyclerView.setVisibility(View.VISIBLE);
                        emptyTextView.setVisibility(View.GONE);
                        leaveRequestsRecyclerView.setHasFixedSize(true);
                        leaveRequestsRecyclerView.setItemViewCacheSize(20);
                        // The activity is passed twice, as the context and as the second argument
                        // the adapter takes.
                        leaveDetailAdapter = new LeaveDetailAdapter(Utility.getMapperList(leaveRequestsArray), LeaveActivity.this,LeaveActivity.this);
                        LinearLayoutManager layoutManager=new LinearLayoutManager(getApplicationContext());
                        leaveRequestsRecyclerView.setLayoutManager(layoutManager);
                        leaveRequestsRecyclerView.setItemAnimator(new DefaultItemAnimator());
                        leaveRequestsRecyclerView.setAdapter(leaveDetailAdapter);
                    } else {
                        leaveRequestsRecyclerView.setVisibility(View.GONE);
                        emptyTextView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Any exception ends here, including a failed cast of output or a parse error,
                    // and the views keep whatever state they had before.
                    Toast.makeText(LeaveActivity.this, "Error fetching the data", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The token is the stored "UserID" value, appended as a query parameter.
        String url = "https://school-portal.example/api/attendance/student_leave/_list?token=" + getSharedPreferences("preferences", MODE_PRIVATE).getString("UserID", "");

        asyncTask.execute(url);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Routed through onBackPressed so the up button plays the same exit animation as the back
        // key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the transition applies to this activity as it
        // closes.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.add_leave_request_FAB) {
            // No result is awaited; the list refreshes through onResume when this activity
            // returns.
            startActivity(new Intent(this, LeaveRequestActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadLeaveRequestsList();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
