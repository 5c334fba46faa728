/*
 * doInBackground builds the eight HH:mm slots on a worker thread, onPostExecute writes the first
 * into sendTime and the time text, and the dialog's item listener later overwrites both with the
 * chosen slot.
 */
package com.ralnevio.duolake.activity.takeaway;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.duolake.view.dialog.TransportTimeDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Works out the delivery times offered (each half hour from the next but one, eight in all),
 * takes the first as the order's delivery time and builds the dialog that changes it.
 */
public class InitDataTask extends AsyncTask<Void, Void, List<String>> {

    private final TakeAwayCommitOrderActivity activity;

    public InitDataTask(TakeAwayCommitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<String> doInBackground(Void... params) {
        Calendar time = Calendar.getInstance();
        // Rounds up to the next half hour and adds 30 more: at 10:10 it adds 30 + 20 = 50 minutes,
        // giving 11:00; at exactly 10:30 it adds 60, giving 11:30.
        time.add(Calendar.MINUTE, 30 + (30 - time.get(Calendar.MINUTE) % 30));
        // Locale.US keeps the digits ASCII whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
        List<String> times = new ArrayList<String>();
        // Each slot is 30 minutes after the last; from 11:00 they run to 14:30, and late slots
        // wrap past midnight with no date shown.
        for (int i = 0; i < 8; i++) {
            times.add(format.format(time.getTime()));
            time.add(Calendar.MINUTE, 30);
        }
        return times;
    }

    @Override
    protected void onPostExecute(final List<String> times) {
        activity.sendTime = times.get(0);
        activity.transportTimeTv.setText(activity.sendTime);
        activity.timeDialog = new TransportTimeDialog(activity, times, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // times is the same final list handed to the dialog, so position picks the slot
                // that was shown.
                activity.sendTime = times.get(position);
                activity.transportTimeTv.setText(activity.sendTime);
            }
        });
    }
}
