/*
 * Lists majors from its own copy of the given list, building each row in code as a LinearLayout
 * holding one padded TextView. The selected major is matched by CIP code string, not by object
 * identity. All rows share the caller's click listener, and getCipCodes returns the copy, whose
 * order matches the adapter positions.
 */
package com.fenvalia.student.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvalia.student.R;
import com.fenvalia.student.model.gson.CipCode;
import com.fenvalia.student.utils.Fonts;

import java.util.ArrayList;
import java.util.List;

/**
 * The majors to pick from, in the order given, one title row each (R.id.majorSelectorTitle); the selected major's row is
 * bold. A tap goes to the given listener with the row.
 */
public class MajorSelectorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final List<CipCode> cipCodes;
    private final View.OnClickListener clickListener;
    private final CipCode selected;

    public MajorSelectorListAdapter(Activity activity, List<CipCode> cipCodes, View.OnClickListener clickListener,
                                    CipCode selected) {
        this.activity = activity;
        // Copied, so later changes to the caller's list do not alter these rows.
        this.cipCodes = new ArrayList<>(cipCodes);
        this.clickListener = clickListener;
        this.selected = selected;
    }

    public List<CipCode> getCipCodes() {
        return cipCodes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(activity);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(activity);
        title.setId(R.id.majorSelectorTitle);
        // 16 dp converted to pixels: density 2.0 gives 32 px and density 1.5 gives 24 px; the cast
        // drops any fraction.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        row.addView(title);
        row.setOnClickListener(clickListener);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CipCode cipCode = cipCodes.get(position);
        TextView title = (TextView) holder.itemView.findViewById(R.id.majorSelectorTitle);
        // A null or empty alias falls back to the title; for example, an alias of "" shows the
        // title.
        title.setText(cipCode.getAlias() != null && !cipCode.getAlias().isEmpty() ? cipCode.getAlias() : cipCode.getTitle());
        // Matching by code value lets a selected object from another list still mark its row; with
        // no selection or a null code, no row is bold.
        boolean isSelected = selected != null && selected.getCipCode() != null && selected.getCipCode().equals(cipCode.getCipCode());
        title.setTypeface(isSelected ? Fonts.getRobotoBold() : Fonts.getRobotoRegular(), isSelected ? Typeface.BOLD : Typeface.NORMAL);
    }

    @Override
    public int getItemCount() {
        return cipCodes.size();
    }
}
