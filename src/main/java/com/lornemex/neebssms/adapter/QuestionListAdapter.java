/*
 * Shows a list of multiple-choice questions in a ListView, each row with a serial number, the
 * question text and four answer check boxes that behave as one single-choice group. Every row is
 * bound in getView, which restores the four boxes from per-position flags and then attaches
 * listeners. When a box changes, its listener writes that answer's text (or an empty string) into
 * the row's ListMapper and updates the matching flag. The four flag lists and the list of items
 * are indexed by the same position, so they must keep the same length.
 */
package com.lornemex.neebssms.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lornemex.neebssms.R;
import com.lornemex.neebssms.mapper.ListMapper;

import java.util.ArrayList;
import java.util.List;

public class QuestionListAdapter extends BaseAdapter {
    public List<ListMapper> list;
    /**
     * Checked state of the A boxes, one entry per question position; B, C and D follow the same
     * pattern. getView reads these by position, so they cover only the items present when the
     * adapter was built.
     */
    ArrayList<Boolean> positionArrayA;
    ArrayList<Boolean> positionArrayB;
    ArrayList<Boolean> positionArrayC;
    ArrayList<Boolean> positionArrayD;
    private Activity mActivity;
    private Context mContext;
    private volatile int positionCheck;
    /**
     * Static, so it is shared by every instance and set again by each constructor.
     */
    private static LayoutInflater inflater = null;

    public QuestionListAdapter(List<ListMapper> list, Context mContext, Activity activity) {
        super();
        this.list = list;
        mActivity = activity;
        this.mContext = mContext;

        // Each flag list starts all false, so every question first shows with no box checked.
        positionArrayA = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            positionArrayA.add(false);
        }

        positionArrayB = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            positionArrayB.add(false);
        }

        positionArrayC = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            positionArrayC.add(false);
        }

        positionArrayD = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            positionArrayD.add(false);
        }

        // Needs a non-null activity, since the inflater comes from it.
        inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids are not tied to the items themselves.
        return position;
    }

    @Override
    public View getView(final int position, View vi, ViewGroup parent) {
        final ListMapper objData = list.get(position);
        ViewHolder holder;
        if (vi == null) {
            // Inflated with no parent, so the row layout's own layout parameters are not applied.
            vi = inflater.inflate(R.layout.adapter_question, null);
            holder = new ViewHolder();
            holder.txtSn = vi.findViewById(R.id.txtSn);
            holder.txtQuestion = vi.findViewById(R.id.questionTv);
            holder.chkA = vi.findViewById(R.id.ansA);
            holder.chkB = vi.findViewById(R.id.ansB);
            holder.chkC = vi.findViewById(R.id.ansC);
            holder.chkD = vi.findViewById(R.id.ansD);

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
            // Listeners are removed before the setChecked calls below; otherwise restoring a
            // recycled row would fire the listeners of the row it last showed and write into that
            // row's answer and flags.
            holder.chkA.setOnCheckedChangeListener(null);
            holder.chkB.setOnCheckedChangeListener(null);
            holder.chkC.setOnCheckedChangeListener(null);
            holder.chkD.setOnCheckedChangeListener(null);
        }
        // The number shown counts from one, so the first question reads "Question No : 1".
        holder.txtSn.setText("Question No : " + String.valueOf(position + 1));
        holder.txtQuestion.setText(objData.getQuestion());
        holder.chkA.setText(objData.getAnswer_A());
        holder.chkB.setText(objData.getAnswer_B());
        holder.chkC.setText(objData.getAnswer_C());
        holder.chkD.setText(objData.getAnswer_D());

        // The boxes are restored from the flags, not from the recycled view, so scrolling keeps
        // each question's choice.
        holder.chkA.setChecked(positionArrayA.get(position));
        holder.chkB.setChecked(positionArrayB.get(position));
        holder.chkC.setChecked(positionArrayC.get(position));
        holder.chkD.setChecked(positionArrayD.get(position));

        // The listeners use this holder to clear the other three boxes in the same row.
        final ViewHolder finalHolder = holder;

        holder.chkA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking a box clears the other three. Each of those that was checked fires its
                // own listener with false, which stores an empty answer and a false flag. For
                // example, with B checked at position 2, checking C sets ansC to answer C's text,
                // unchecks B so ansB becomes "" and positionArrayB[2] becomes false, then sets
                // positionArrayC[2] to true.
                if (b) {
                    list.get(position).setAnsA(objData.getAnswer_A());
                    finalHolder.chkB.setChecked(false);
                    finalHolder.chkC.setChecked(false);
                    finalHolder.chkD.setChecked(false);

                    positionArrayA.set(position, true);

                } else {
                    // An unchecked box leaves an empty string, not null, as its stored answer.
                    list.get(position).setAnsA("");
                    positionArrayA.set(position, false);

                }
            }

        });
        holder.chkB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    list.get(position).setAnsB(objData.getAnswer_B());
                    finalHolder.chkA.setChecked(false);
                    finalHolder.chkC.setChecked(false);
                    finalHolder.chkD.setChecked(false);

                    positionArrayB.set(position, true);

                } else {
                    list.get(position).setAnsB("");
                    positionArrayB.set(position, false);

                }
            }
        });
        holder.chkC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    list.get(position).setAnsC(objData.getAnswer_C());
                    finalHolder.chkB.setChecked(false);
                    finalHolder.chkA.setChecked(false);
                    finalHolder.chkD.setChecked(false);

                    positionArrayC.set(position, true);

                } else {
                    list.get(position).setAnsC("");
                    positionArrayC.set(position, false);

                }
            }
        });
        holder.chkD.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    list.get(position).setAnsD(objData.getAnswer_D());
                    finalHolder.chkB.setChecked(false);
                    finalHolder.chkC.setChecked(false);
                    finalHolder.chkA.setChecked(false);

                    positionArrayD.set(position, true);

                } else {
                    list.get(position).setAnsD("");
                    positionArrayD.set(position, false);

                }
            }
        });


        return vi;
    }

    /**
     * Holds the views of one row, kept in the row's tag so recycled rows skip the lookups.
     */
    static class ViewHolder {
        TextView txtSn, txtQuestion ;
        CheckBox chkA, chkB, chkC, chkD;
    }

}
