/*
 * Class routine screen: a ViewPager with RoutinePagerAdapter gives one page per weekday, Sunday to
 * Saturday. setupWithViewPager makes the tabs, whose count and titles come from the adapter. Each
 * page is a new fragment for its day, and FragmentPagerAdapter keeps it once made.
 */
package com.lornemex.neebssms.View.Activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lornemex.neebssms.R;
import com.lornemex.neebssms.base.BaseActivity;
import com.lornemex.neebssms.fragments.RoutineFragments.FragmentFriday;
import com.lornemex.neebssms.fragments.RoutineFragments.FragmentMonday;
import com.lornemex.neebssms.fragments.RoutineFragments.FragmentSaturday;
import com.lornemex.neebssms.fragments.RoutineFragments.FragmentSunday;
import com.lornemex.neebssms.fragments.RoutineFragments.FragmentThursday;
import com.lornemex.neebssms.fragments.RoutineFragments.FragmentTuesday;
import com.lornemex.neebssms.fragments.RoutineFragments.FragmentWednesday;

/**
 * Class routine: one tab per weekday, Sunday to Saturday, each holding that day's fragment.
 */
public class RoutineActivity extends BaseActivity {

    /**
     * Tab order and titles. The order must match the positions in getItem, and the length sets the
     * page count.
     */
    static final String[] DAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routine);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("Class Routine");

        tabLayout = findViewById(R.id.routine_tab_layout);
        viewPager = findViewById(R.id.routine_view_pager);
        // The activity's fragment manager hosts the day fragments.
        viewPager.setAdapter(new RoutinePagerAdapter(getSupportFragmentManager()));
        // One tab is created per adapter page, titled by getPageTitle, and tabs and swipes stay in
        // step.
        tabLayout.setupWithViewPager(viewPager);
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

    static class RoutinePagerAdapter extends FragmentPagerAdapter {

        RoutinePagerAdapter(FragmentManager fragmentManager) {
            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible day's fragment is
            // resumed; the others stay started.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new FragmentSunday();
                case 1:
                    return new FragmentMonday();
                case 2:
                    return new FragmentTuesday();
                case 3:
                    return new FragmentWednesday();
                case 4:
                    return new FragmentThursday();
                case 5:
                    return new FragmentFriday();
                // getCount limits positions to 0–6, so the default branch serves position 6,
                // Saturday.
                default:
                    return new FragmentSaturday();
            }
        }

        @Override
        public int getCount() {
            // Seven pages, one per entry in DAYS.
            return DAYS.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position indexes DAYS directly, so position 1 is titled "Monday", matching
            // FragmentMonday.
            return DAYS[position];
        }
    }
}
