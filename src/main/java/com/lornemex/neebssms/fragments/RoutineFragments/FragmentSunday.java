/*
 * Loads one day's class routine and shows it in a list. onCreateView inflates the shared routine
 * layout, posts day=1 with a token from shared preferences, and returns without waiting for the
 * reply. The callback requires the reply to parse as a JSON array. When the reply also contains
 * the text "class", it builds rows through JsonParser and Utility.getMapperList, attaches a
 * RoutineAdapter and only then makes the list visible. Any other reply, or a JSONException, hides
 * the list and its container and shows card_view_day, with a "Server Error." toast in the
 * exception case.
 */
package com.lornemex.neebssms.fragments.RoutineFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornemex.neebssms.R;
import com.lornemex.neebssms.adapter.RoutineAdapter;
import com.lornemex.neebssms.mapper.ListMapper;
import com.lornemex.neebssms.utilities.JsonParser;
import com.lornemex.neebssms.utilities.SyncRequest;
import com.lornemex.neebssms.utilities.Utility;
import com.kosalgeek.genasync12.AsyncResponse;
import com.kosalgeek.genasync12.PostResponseAsyncTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class FragmentSunday extends Fragment {

    /**
     * A field, so the callback can set its visibility once the reply arrives.
     */
    LinearLayout linearLayout;

    private List<ListMapper> list;
    RoutineAdapter mAdapter;

    // Progress bar dialog
    AlertDialog loader;

    // Network Request
    SyncRequest asyncTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_routine, container, false);
        final Map<String, String> map = new HashMap<>();
        // The single POST parameter; the token is sent in the URL query.
        map.put("day", "1");
        linearLayout = rootView.findViewById(R.id.linearLayout);
        final RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        // Captured by the callback, which shows this card whenever there is nothing to list.
        final CardView cardView = rootView.findViewById(R.id.card_view_day);
        // The cast is valid because map is a HashMap, the type the constructor takes; no
        // visibility is set on the list before this request starts.
        PostResponseAsyncTask task = new PostResponseAsyncTask(getContext(), (HashMap<String, String>) map, new AsyncResponse() {
            @Override
            public void processFinish(String output) {
                try {
                    // Throws if the response is not a JSON array
                    new JSONArray(output);
                    // A raw substring test: "[]" has no "class" and leads to the card, and any
                    // array containing the word anywhere is listed.
                    if (output.contains("class")) {
                        linearLayout.setVisibility(View.VISIBLE);

                        JSONArray arr_data = JsonParser.getJSONFromFile(output);

                        recyclerView.setHasFixedSize(true);
                        // Keeps up to 20 off-screen rows bound, so scrolling back to them skips
                        // rebinding.
                        recyclerView.setItemViewCacheSize(20);

                        mAdapter = new RoutineAdapter(Utility.getMapperList(arr_data), getContext(), getActivity());
                        LinearLayoutManager layout = new LinearLayoutManager(getContext());
                        recyclerView.setLayoutManager(layout);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(mAdapter);
                        // Only this branch makes the list visible, so until a non-empty reply
                        // arrives its visibility is whatever the layout declares.
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        linearLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        cardView.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    // Covers a reply that is not a JSON array, or a JSONException from a later
                    // parse step; it shows a toast and the same empty state as the else branch.
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Server Error.", Toast.LENGTH_SHORT).show();
                    linearLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    cardView.setVisibility(View.VISIBLE);
                }


            }
        });
        // Token is "UserID" from the private "preferences" file, or "" if unset. The task runs
        // asynchronously, so the view is returned first.
        task.execute("https://routine-service.example/api/routine/details?token="+ getActivity().getSharedPreferences("preferences", Context.MODE_PRIVATE).getString("UserID", ""));
        return rootView;
    }
}
