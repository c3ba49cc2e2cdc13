/*
 * Binds fee statement rows straight from the reply's JsonArray, with no model class. Each bind
 * reads five keys from one JSON object and writes them into text views that the holder looked up
 * once. The item count follows the array's size.
 */
package com.lornemex.neebssms.ui.billing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lornemex.neebssms.R;

/**
 * One fee statement row (date, particulars, debit, credit, balance) per element of the reply.
 */
public class BillingFeeStatementAdapter extends RecyclerView.Adapter<BillingFeeStatementAdapter.MyViewHolder> {

    /**
     * This is the JsonArray passed in by the activity. The adapter keeps that reference and does
     * not filter or sort it.
     */
    private final JsonArray rows;

    public BillingFeeStatementAdapter(JsonArray rows) {
        this.rows = rows;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_billing_fee_statement, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each element must be a JSON object, because getAsJsonObject throws for any other kind of
        // element.
        JsonObject row = rows.get(position).getAsJsonObject();
        // All five keys must be present and non-null. A missing key makes get return null, and a
        // JSON null makes getAsString throw. A number comes out as its text, so a debit of 250
        // shows "Debit: 250".
        holder.dateTextView.setText(row.get("date").getAsString());
        holder.particularsTextView.setText(row.get("particulars").getAsString());
        holder.debitTextView.setText("Debit: " + row.get("debit").getAsString());
        holder.creditTextView.setText("Credit: " + row.get("credit").getAsString());
        holder.balanceTextView.setText("Balance: " + row.get("balance").getAsString());
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView dateTextView;
        TextView particularsTextView;
        TextView debitTextView;
        TextView creditTextView;
        TextView balanceTextView;

        /**
         * The views are looked up once per holder, and every later bind on this recycled holder
         * reuses them.
         */
        public MyViewHolder(View view) {
            super(view);
            dateTextView = view.findViewById(R.id.fee_statement_date_text_view);
            particularsTextView = view.findViewById(R.id.fee_statement_particulars_text_view);
            debitTextView = view.findViewById(R.id.fee_statement_debit_text_view);
            creditTextView = view.findViewById(R.id.fee_statement_credit_text_view);
            balanceTextView = view.findViewById(R.id.fee_statement_balance_text_view);
        }
    }
}
