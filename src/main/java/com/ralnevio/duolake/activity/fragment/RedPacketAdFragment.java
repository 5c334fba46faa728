package com.ralnevio.duolake.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.activity.RedPacketMainActivity;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.data.red.RedPlannedEntity;

/**
 * One ad page of the red-packet home: the picture, title and start time of the planned packet
 * in the "planned" argument.
 */
public class RedPacketAdFragment extends Fragment {

    /**
     * Null when the system made the page through the no-argument constructor. onCreateView never
     * uses it.
     */
    private RedPacketMainActivity mActivity;

    /** For the system, which makes the page again from its arguments. */
    public RedPacketAdFragment() {
    }

    /**
     * Only the arguments survive recreation. This activity is not kept.
     */
    public RedPacketAdFragment(RedPacketMainActivity activity) {
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.redpacket_ad_item, container, false);
        // The "planned" argument must be present, since a missing one throws here.
        RedPlannedEntity planned = (RedPlannedEntity) getArguments().getSerializable("planned");
        // redpacket_ad_default is passed along with the packet's picture.
        new ImageLoader().display((ImageView) view.findViewById(R.id.redpacket_ad_image), planned.picture,
                R.drawable.redpacket_ad_default);
        ((TextView) view.findViewById(R.id.redpacket_ad_title)).setText(planned.title);
        ((TextView) view.findViewById(R.id.redpacket_ad_time)).setText(
                getString(R.string.redpacket_planned_start, planned.start_time));
        return view;
    }
}
