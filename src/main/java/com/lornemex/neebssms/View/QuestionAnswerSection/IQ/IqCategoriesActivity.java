/*
 * Lists the IQ test category names from R.array.iq_categories with IqListAdapter, using this
 * activity as its click listener. A tapped category opens IqDifficultyActivity with the name in
 * the "category" extra. An empty array shows the no-categories layout.
 */
package com.lornemex.neebssms.View.QuestionAnswerSection.IQ;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornemex.neebssms.Interfaces.RecyclerViewItemClickListener;
import com.lornemex.neebssms.R;
import com.lornemex.neebssms.adapter.IqListAdapter;
import com.lornemex.neebssms.base.BaseActivity;

/**
 * The IQ test categories (R.array.iq_categories); a category opens its difficulties.
 */
public class IqCategoriesActivity extends BaseActivity implements RecyclerViewItemClickListener {

    @BindView(R.id.iq_categories_RecyclerView)
    RecyclerView iqCategoriesRecyclerView;
    @BindView(R.id.no_categories_available_RelativeLayout)
    RelativeLayout noCategoriesAvailableRelativeLayout;

    /**
     * Kept so onClick can map a row position back to its name.
     */
    String[] categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iq_categories);
        ButterKnife.bind(this);
        getSupportActionBar().setTitle("IQ Test");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        categories = getResources().getStringArray(R.array.iq_categories);
        // The empty layout shows only when the resource array has no entries.
        noCategoriesAvailableRelativeLayout.setVisibility(categories.length == 0 ? View.VISIBLE : View.GONE);

        iqCategoriesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        iqCategoriesRecyclerView.setAdapter(new IqListAdapter(categories, this));
    }

    @Override
    public void onClick(View view, int position) {
        Intent intent = new Intent(this, IqDifficultyActivity.class);
        // Row position indexes the same array the adapter shows, so position 0 sends the first
        // category name.
        intent.putExtra("category", categories[position]);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home button goes back and then still falls through to super, returning its
            // result.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
