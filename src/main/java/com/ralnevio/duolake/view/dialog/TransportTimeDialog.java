/*
 * The list is built in code and is the dialog's whole content; a tap forwards the caller's
 * listener the same parent, view, position and id, then dismisses.
 */
package com.ralnevio.duolake.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralnevio.duolake.utils.DialogStyles;

import java.util.List;

/**
 * Lets the user pick a delivery time from a list; the pick goes to the listener and closes the
 * dialog.
 */
public class TransportTimeDialog extends Dialog {

    public TransportTimeDialog(Context context, List<String> times, final AdapterView.OnItemClickListener listener) {
        super(context, DialogStyles.getStyle(context));
        ListView list = new ListView(context);
        list.setBackgroundColor(Color.DKGRAY);
        // One row per string in times, so position in the listener indexes that list.
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, times));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener runs before dismiss, so it still sees the dialog open.
                listener.onItemClick(parent, view, position, id);
                dismiss();
            }
        });
        setContentView(list);
    }
}
