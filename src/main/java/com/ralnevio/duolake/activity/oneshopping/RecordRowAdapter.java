/*
 * Binds one draw record per row on top of RowAdapter, which inflates oneshop_record_item and calls
 * bind. Taps are not resolved here: the numbers link and the join-again button pass only the row
 * position to the callbacks, so the screen owning the list maps that position back to a record.
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.callback.ItemDialogCallback;
import com.ralnevio.duolake.callback.ItemIntCallback;
import com.ralnevio.duolake.data.oneshopping.OneShopMyAddRecordBean;
import com.ralnevio.duolake.enums.OneShoppingDetailStatusType;
import com.ralnevio.duolake.utils.StringFormatter;

import java.util.List;

/**
 * Rows of the user's draw records: the term, how many numbers the user bought and the winner once
 * drawn, a link to the user's numbers and, where addCallback is given, a button to join again.
 */
class RecordRowAdapter extends RowAdapter<OneShopMyAddRecordBean> {

    /**
     * May be null; the join-again button is then hidden on every row.
     */
    private final ItemIntCallback addCallback;
    /**
     * Told the position when the numbers link is tapped; it is called without a null check, so it
     * must be given.
     */
    private final ItemDialogCallback dialogCallback;

    RecordRowAdapter(Context context, List<OneShopMyAddRecordBean> rows, ItemIntCallback addCallback,
            ItemDialogCallback dialogCallback) {
        super(context, rows, R.layout.oneshop_record_item);
        this.addCallback = addCallback;
        this.dialogCallback = dialogCallback;
    }

    @Override
    void bind(View row, OneShopMyAddRecordBean item, final int position) {
        imageLoader.display((ImageView) row.findViewById(R.id.oneshop_record_image), item.image);
        setText(row, R.id.oneshop_record_name, StringFormatter.format(context, R.string.oneshop_term_no, item.term_no)
                + " " + item.prod_name);
        String info = StringFormatter.format(context, R.string.oneshop_record_count, item.buy_count);
        // Winner line only once the term is ENDED; e.g. a record with buy_count 3 in an open term
        // shows just the count line, while an ended one adds the nickname and winning number on a
        // second line.
        if (item.status == OneShoppingDetailStatusType.ENDED.getValue()) {
            info += "\n" + StringFormatter.format(context, R.string.oneshop_term_winner, item.nickname, item.open_number);
        }
        setText(row, R.id.oneshop_record_info, info);
        // Listeners are set again on each bind because rows are reused for other positions; the
        // final position captured is the row's current one.
        row.findViewById(R.id.oneshop_record_numbers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCallback.onPurchaseRequested(position);
            }
        });
        View add = row.findViewById(R.id.oneshop_record_add);
        // The listener below is set even when the button is hidden, but a GONE view takes no taps,
        // so a null addCallback is not reached.
        add.setVisibility(addCallback == null ? View.GONE : View.VISIBLE);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCallback.onAddToCart(position);
            }
        });
    }
}
