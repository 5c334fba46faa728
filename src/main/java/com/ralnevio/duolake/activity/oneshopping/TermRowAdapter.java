/*
 * Binds terms by status: STARTING shows bought and total counts with a progress bar, ENDING a
 * countdown, any other status the winner. Countdowns are kept in a map by the prodId_termId tag,
 * not in the rows, so a recycled row is pointed at the running timer instead of restarting it.
 * cancelTimers empties the map, so later binds start fresh timers.
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.core.util.StringUtils;
import com.ralnevio.duolake.data.oneshopping.OneShoppingEndBean;
import com.ralnevio.duolake.enums.OneShoppingDetailStatusType;
import com.ralnevio.duolake.utils.StringFormatter;
import com.ralnevio.duolake.utils.TextViewCountDownTimer;
import com.ralnevio.duolake.utils.TimerCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of terms: an open term shows its progress, a term being drawn its countdown (tag
 * "prodId_termId", told to the TimerCallback when it ends), a drawn term its winner.
 */
class TermRowAdapter extends RowAdapter<OneShoppingEndBean> {

    private final TimerCallback timerCallback;
    /**
     * One timer per term tag, created on the first bind of an ENDING term and kept until
     * cancelTimers.
     */
    private final Map<String, TextViewCountDownTimer> timers = new HashMap<String, TextViewCountDownTimer>();

    TermRowAdapter(Context context, List<OneShoppingEndBean> rows, TimerCallback timerCallback) {
        super(context, rows, R.layout.oneshop_term_item);
        this.timerCallback = timerCallback;
    }

    @Override
    void bind(View row, OneShoppingEndBean term, int position) {
        imageLoader.display((ImageView) row.findViewById(R.id.oneshop_item_image), term.getImage());
        ((TextView) row.findViewById(R.id.oneshop_item_name)).setText(
                StringFormatter.format(context, R.string.oneshop_term_no, term.getTerm_no()) + " " + term.getName());
        TextView info = (TextView) row.findViewById(R.id.oneshop_item_info);
        ProgressBar progress = (ProgressBar) row.findViewById(R.id.oneshop_item_progress);
        // Hidden by default because rows are recycled; only the STARTING branch shows it again.
        progress.setVisibility(View.GONE);
        // e.g. id 12 and term_id 3 give "12_3"; the same tag keys the timer map and marks the info
        // view.
        String tag = term.getId() + "_" + term.getTerm_id();
        info.setTag(tag);
        if (term.getStatus() == OneShoppingDetailStatusType.STARTING.getValue()) {
            info.setText(StringFormatter.format(context, R.string.oneshop_term_progress, term.getActual_count(),
                    term.getTotal_count()));
            progress.setVisibility(View.VISIBLE);
            // Max is total_count and progress actual_count, so 30 bought of 100 fills 30 percent.
            progress.setMax(term.getTotal_count());
            progress.setProgress(term.getActual_count());
        } else if (term.getStatus() == OneShoppingDetailStatusType.ENDING.getValue()) {
            info.setText(context.getString(R.string.oneshop_term_ending));
            // Without a callback or a left time no timer is made, and the row just shows the
            // ending text.
            if (timerCallback != null && !StringUtils.isEmpty(term.getLeft_time())) {
                TextViewCountDownTimer timer = timers.get(tag);
                if (timer == null) {
                    // left_time is taken as seconds: "90" gives a 90000 ms countdown ticking every
                    // 10 ms.
                    timer = new TextViewCountDownTimer(Long.parseLong(term.getLeft_time()) * 1000L, 10L, tag);
                    timer.setListener(timerCallback);
                    timers.put(tag, timer);
                    timer.start();
                }
                // Runs on every bind, so after recycling the timer writes into whichever view now
                // shows this term.
                timer.setTimeView(info);
            }
        } else {
            info.setText(StringFormatter.format(context, R.string.oneshop_term_winner, term.getNickname(),
                    term.getOpen_number()));
        }
    }

    /** Stops every countdown, when the rows are reloaded or the screen closes. */
    void cancelTimers() {
        for (TextViewCountDownTimer timer : timers.values()) {
            timer.cancel();
        }
        timers.clear();
    }
}
