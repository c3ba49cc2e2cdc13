/*
 * Fetches, once in onCreate, the notifications for the stored "UserID" token and the FCM token
 * kept in the FCM preferences file. They are listed with the nested NotificationsAdapter. A null
 * body is treated as an empty list, and a failed call shows only the empty message.
 * NotificationsAdapter binds each item's title, body and creation time into adapter_notification
 * rows, whose views MyViewHolder looks up once.
 */
package com.lornemex.neebssms.View.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornemex.neebssms.R;
import com.lornemex.neebssms.base.BaseActivity;
import com.lornemex.neebssms.model.ApiClient;
import com.lornemex.neebssms.model.ApiInterface;
import com.lornemex.neebssms.model.NotificationsResponse;
import com.lornemex.neebssms.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the push notifications sent to this device's FCM token, newest first as the server sends them.
 */
public class NotificationsActivity extends BaseActivity {

    RecyclerView recyclerView;
    TextView noNotificationsTextView;
    AlertDialog loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        setTitle("Notifications");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.notifications_RecyclerView);
        noNotificationsTextView = findViewById(R.id.no_notifications_TextView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        String token = getSharedPreferences("preferences", MODE_PRIVATE).getString("UserID", "");
        // The preferences file name and key come from string resources. When no FCM token has been
        // saved, the fixed placeholder text is sent in its place.
        String fcmToken = getSharedPreferences(getString(R.string.FCM_PREF), Context.MODE_PRIVATE)
                .getString(getString(R.string.FCM_TOKEN), "no fcm token available");

        // The loader is dismissed in both callbacks.
        loader = Utility.showLoading(this);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.getNotificationsResponse(token, fcmToken).enqueue(new Callback<List<NotificationsResponse>>() {
            @Override
            public void onResponse(Call<List<NotificationsResponse>> call, Response<List<NotificationsResponse>> response) {
                // The dialog is closed before the body is read, so it goes away even when the
                // reply is empty.
                loader.dismiss();
                // The server sends the newest notification first.
                List<NotificationsResponse> notifications = response.body() != null ? response.body() : new ArrayList<>();
                // An empty list shows the message. The adapter is still set and then shows no
                // rows.
                noNotificationsTextView.setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
                recyclerView.setAdapter(new NotificationsAdapter(notifications));
            }

            @Override
            public void onFailure(Call<List<NotificationsResponse>> call, Throwable t) {
                loader.dismiss();
                // On failure no adapter is set, so the recycler view stays empty under the
                // message.
                noNotificationsTextView.setVisibility(View.VISIBLE);
            }
        });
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
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /**
     * Static, so it keeps no reference to the activity. It shows the list it is given in order and
     * keeps that same list rather than a copy.
     */
    static class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.MyViewHolder> {

        List<NotificationsResponse> notifications;

        NotificationsAdapter(List<NotificationsResponse> notifications) {
            this.notifications = notifications;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_notification, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Rows follow the list order, so position 0 is the first item the server sent.
            NotificationsResponse notification = notifications.get(position);
            holder.title.setText(notification.getTitle());
            holder.body.setText(notification.getBody());
            // The creation time is shown exactly as received, with no date formatting.
            holder.date.setText(notification.getCreatedAt());
        }

        @Override
        public int getItemCount() {
            // An empty list gives zero rows.
            return notifications.size();
        }

        static class MyViewHolder extends RecyclerView.ViewHolder {
            /**
             * These views are found once per holder in the constructor and reused each time the
             * holder is bound to another item.
             */
            TextView title, body, date;

            MyViewHolder(View view) {
                super(view);
                title = view.findViewById(R.id.notification_title_TextView);
                body = view.findViewById(R.id.notification_body_TextView);
                date = view.findViewById(R.id.notification_date_TextView);
            }
        }
    }
}
