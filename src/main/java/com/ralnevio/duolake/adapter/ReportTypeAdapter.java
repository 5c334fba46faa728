/*
 * Shows report reasons in an IGridView, each one a check box bound to a ReportTypeEntity whose
 * flag holds the checked state. A click rewrites the flag of every entity and rebinds the grid, so
 * what each box shows always comes from the model.
 */
package com.ralnevio.duolake.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.core.adapter.BaseListAdapter;
import com.ralnevio.duolake.core.adapter.ViewHolder;
import com.ralnevio.duolake.data.entity.ReportTypeEntity;
import com.ralnevio.duolake.view.IGridView;

import java.util.List;

/**
 * The reasons to report as a grid of check boxes, of which one at a time is checked.
 */
public class ReportTypeAdapter extends BaseListAdapter<ReportTypeEntity> {

    public ReportTypeAdapter(IGridView gridView, List<ReportTypeEntity> items) {
        super(gridView, items, R.layout.csl_report_type_item);
    }

    @Override
    public void convert(ViewHolder holder, final ReportTypeEntity item, boolean isScrolling) {
        CheckBox box = holder.getView(R.id.report_type_item_cb);
        box.setText(item.getTitle());
        box.setChecked(item.isIscheck());
        // The listener is set again on every bind because the row may be recycled from another
        // position and must capture this row's item.
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares by identity, so only the clicked entity is marked even if another one
                // is equal to it. A click on the box that is already checked toggles it off, but
                // the rebind checks it again from its flag.
                for (ReportTypeEntity other : getItems()) {
                    other.setIscheck(other == item);
                }
                notifyDataSetChanged();
            }
        });
    }
}
