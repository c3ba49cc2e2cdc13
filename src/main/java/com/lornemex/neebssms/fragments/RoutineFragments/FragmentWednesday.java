/*
 * Fetches the Wednesday timetable by posting day 4 with the saved session token, then shows its
 * rows in a list or an empty-day card. The view is returned before the reply arrives, and the
 * callback later fills the list through a RoutineAdapter built from Utility.getMapperList. A reply
 * that is not a JSON array gets a toast and the same empty card as a reply with no classes.
 */
package com.lornemex.neebssms.fragments.RoutineFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornemex.neebssms.R;
import com.lornemex.neebssms.adapter.RoutineAdapter;
import com.lornemex.neebssms.utilities.JsonParser;
import com.lornemex.neebssms.utilities.Utility;
import com.kosalgeek.genasync12.AsyncResponse;
import com.kosalgeek.genasync12.PostResponseAsyncTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Shows the Wednesday timetable. It is fetched anew each time the view is created, and nothing is
 * cached between calls.
 */
public class FragmentWednesday extends Fragment {

    /**
     * Header above the list, shown only when the reply holds classes.
     */
    LinearLayout linearLayout;

    /**
     * Replaced on each reply, so it holds only the rows of the latest one.
     */
    RoutineAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_routine, container, false);
        // Built as a HashMap because the task's constructor takes one, so the cast below always
        // holds.
        final Map<String, String> map = new HashMap<>();
        // The server takes the weekday as a number counted from Sunday as 1, so Wednesday is 4.
        map.put("day", "4");
        linearLayout = rootView.findViewById(R.id.linearLayout);
        final RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        final CardView cardView = rootView.findViewById(R.id.card_view_day);
        // The list starts visible, and only the empty and error paths hide it.
        recyclerView.setVisibility(View.VISIBLE);

        PostResponseAsyncTask task = new PostResponseAsyncTask(getContext(), (HashMap<String, String>) map, new AsyncResponse() {
            @Override
            public void processFinish(String output) {
                // The reply is parsed once here only to reject non-array text before the substring
                // test below.
                try {
                    // Throws if the response is not a JSON array
                    new JSONArray(output);
                    // Any array whose text contains "class" counts as a timetable; an empty array
                    // "[]" parses but lacks it, so it shows the empty card.
                    if (output.contains("class")) {
                        linearLayout.setVisibility(View.VISIBLE);

                        JSONArray arr_data = JsonParser.getJSONFromFile(output);

                        recyclerView.setHasFixedSize(true);
                        recyclerView.setItemViewCacheSize(20);

                        // Creating recycler view
                        mAdapter = new RoutineAdapter(Utility.getMapperList(arr_data), getContext(), getActivity());
                        LinearLayoutManager layout = new LinearLayoutManager(getContext());
                        recyclerView.setLayoutManager(layout);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(mAdapter);
                    } else {
                        linearLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        cardView.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    // Both failure paths end in the same layout: header and list hidden, day card
                    // shown.
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Server Error.", Toast.LENGTH_SHORT).show();
                    linearLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    cardView.setVisibility(View.VISIBLE);
                }


            }
        });

        // The token is the "UserID" saved at sign-in, or an empty string when none was saved.
        task.execute("https://routine-service.example/api/routine/details?token="+ getActivity().getSharedPreferences("preferences", Context.MODE_PRIVATE).getString("UserID", ""));
        return rootView;
    }
}
