/*
 * Gson model of the billing summary response. Each field is filled from the JSON key named in its
 * @SerializedName, and the getters only read the values back. Nothing is calculated here, so the
 * due amount is whatever the server sends, not paid subtracted from total.
 */
package com.lornemex.neebssms.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The student's billing summary (student/billing-details). Amounts are text as the school writes
 * them.
 */
public class BillingDetailResponse
{
    @SerializedName("total_amount")
    @Expose
    String totalAmount;

    @SerializedName("paid_amount")
    @Expose
    String paidAmount;

    @SerializedName("due_amount")
    @Expose
    String dueAmount;

    @SerializedName("last_payment_date")
    @Expose
    String lastPaymentDate;

    public String getTotalAmount()
    {
        return totalAmount;
    }

    public String getPaidAmount()
    {
        return paidAmount;
    }

    public String getDueAmount()
    {
        return dueAmount;
    }

    public String getLastPaymentDate()
    {
        return lastPaymentDate;
    }
}
