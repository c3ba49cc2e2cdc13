/*
 * Lists the IQ difficulty levels for the category chosen before and opens the question screen when
 * one is tapped. onCreate binds the view with ButterKnife, titles the action bar with the
 * "category" extra and gives the string array to an IqListAdapter with this activity as its click
 * listener. The adapter then calls back onClick with the tapped row's view and position, and the
 * action bar's up arrow is routed to the back action.
 */
package com.lornemex.neebssms.View.QuestionAnswerSection.IQ;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornemex.neebssms.Interfaces.RecyclerViewItemClickListener;
import com.lornemex.neebssms.R;
import com.lornemex.neebssms.adapter.IqListAdapter;
import com.lornemex.neebssms.base.BaseActivity;

/**
 * The difficulties (R.array.iq_difficulties) of the category in the "category" extra; a
 * difficulty starts the questions.
 */
public class IqDifficultyActivity extends BaseActivity implements RecyclerViewItemClickListener {

    @BindView(R.id.iq_difficulty_recyclerview)
    RecyclerView iqDifficultyRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iq_difficulty);
        // ButterKnife.bind has to run after setContentView so the @BindView field finds its view
        // in the inflated layout; before it the recycler view field is still null.
        ButterKnife.bind(this);
        getSupportActionBar().setTitle(getIntent().getStringExtra("category"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        iqDifficultyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        iqDifficultyRecyclerView.setAdapter(new IqListAdapter(getResources().getStringArray(R.array.iq_difficulties), this));
    }

    @Override
    public void onClick(View view, int position) {
        startActivity(new Intent(this, IqQuestionsActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id of the up arrow enabled in onCreate; it behaves like the
        // back key, and every item is still handed to the superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
