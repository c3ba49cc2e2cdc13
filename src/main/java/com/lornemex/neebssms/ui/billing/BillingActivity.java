/*
 * Shows the signed-in student's billing summary and fee statement. onCreate binds the views and
 * reads the stored UserID value, then starts two independent requests that share that value. Each
 * callback fills only its own views, so it makes no difference which reply comes back first. A
 * failed request shows a toast and leaves its views as the layout set them.
 */
package com.lornemex.neebssms.ui.billing;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.lornemex.neebssms.R;
import com.lornemex.neebssms.base.BaseActivity;
import com.lornemex.neebssms.entity.BillingDetailResponse;
import com.lornemex.neebssms.model.ApiClient;
import com.lornemex.neebssms.model.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The student's billing details (total, paid, due, last payment) and the fee statement rows.
 */
public class BillingActivity extends BaseActivity {

    /**
     * These are set in onCreate before any request starts, so the callbacks always find them
     * bound.
     */
    TextView totalAmountTextView;
    TextView paidAmountTextView;
    TextView dueAmountTextView;
    TextView lastPaymentTextView;
    RecyclerView feeStatementRecyclerView;
    TextView emptyTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing);
        // The theme must supply an action bar. getSupportActionBar() returns null otherwise, and
        // this line throws.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("Billing");
        totalAmountTextView = findViewById(R.id.billing_total_amount_text_view);
        paidAmountTextView = findViewById(R.id.billing_paid_amount_text_view);
        dueAmountTextView = findViewById(R.id.billing_due_amount_text_view);
        lastPaymentTextView = findViewById(R.id.billing_last_payment_text_view);
        feeStatementRecyclerView = findViewById(R.id.billing_fee_statement_recycler_view);
        emptyTextView = findViewById(R.id.billing_empty_text_view);
        feeStatementRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The value is read once and the same string is passed to both requests.
        String token = getSharedPreferences("preferences", MODE_PRIVATE).getString("UserID", "");
        // create builds the request interface on top of ApiClient's shared Retrofit instance.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Both calls are queued without waiting on each other. Their callbacks run on the main
        // thread through ApiClient's executor, so they can set views directly.
        loadBillingDetail(apiService, token);
        loadFeeStatement(apiService, token);
    }

    private void loadBillingDetail(ApiInterface apiService, String token) {
        apiService.getBillingDetail(token).enqueue(new Callback<BillingDetailResponse>() {
            @Override
            public void onResponse(Call<BillingDetailResponse> call, Response<BillingDetailResponse> response) {
                BillingDetailResponse billingDetail = response.body();
                // Retrofit gives a null body for a non-2xx HTTP reply. A server error therefore
                // arrives in onResponse, not onFailure, and gets the same toast as a network
                // failure.
                if (billingDetail == null) {
                    Toast.makeText(BillingActivity.this, "Error fetching the data", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each value is joined to its label as text. A total of 5000 shows "Total amount:
                // 5000", and a value missing from the reply shows as "null".
                totalAmountTextView.setText("Total amount: " + billingDetail.getTotalAmount());
                paidAmountTextView.setText("Paid amount: " + billingDetail.getPaidAmount());
                dueAmountTextView.setText("Due amount: " + billingDetail.getDueAmount());
                lastPaymentTextView.setText("Last payment: " + billingDetail.getLastPaymentDate());
            }

            @Override
            public void onFailure(Call<BillingDetailResponse> call, Throwable t) {
                Toast.makeText(BillingActivity.this, "Error fetching the data", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * An empty or missing statement shows the empty text instead of the list.
     */
    private void loadFeeStatement(ApiInterface apiService, String token) {
        apiService.getFeeStatement(token).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // Unlike the summary request, a null body here shows no toast. It is handled like
                // an empty statement.
                JsonArray rows = response.body();
                // Both a null body and an empty array hide the list and show the empty text. Only
                // a statement with at least one row gets an adapter.
                if (rows != null && rows.size() > 0) {
                    feeStatementRecyclerView.setVisibility(View.VISIBLE);
                    emptyTextView.setVisibility(View.GONE);
                    // A new adapter is built for every reply and holds the JsonArray it is given.
                    feeStatementRecyclerView.setAdapter(new BillingFeeStatementAdapter(rows));
                } else {
                    feeStatementRecyclerView.setVisibility(View.GONE);
                    emptyTextView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Toast.makeText(BillingActivity.this, "Error fetching the data", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true stops the superclass from handling the up arrow a second time.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This must follow super.onBackPressed(), which finishes the activity. The slide animation
        // replaces the default close transition only when it is called straight after finish.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}
