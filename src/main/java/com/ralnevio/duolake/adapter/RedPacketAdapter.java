/*
 * Lists red packets one row each, showing the title, the actual count, the count left over from
 * the total, the description and a flag label chosen by get_flag. Rows are recycled, but views are
 * found through ViewFinder on every bind rather than kept in a holder. The caller's list is kept
 * by reference and read on each call.
 */
package com.ralnevio.duolake.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.data.red.RedReadEntity;
import com.ralnevio.duolake.utils.ViewFinder;

import java.util.List;

public class RedPacketAdapter extends BaseAdapter {
	private Context context;
	private List<RedReadEntity> redPackets;
	private LayoutInflater inflater;
	
	public RedPacketAdapter(Context context, List<RedReadEntity> redPackets) {
		this.context = context;
		this.redPackets = redPackets;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {		
		return redPackets.size();
	}

	@Override
	public Object getItem(int position) {
		return redPackets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// Passing the parent with false keeps the row's layout parameters without attaching
			// it.
			convertView = inflater.inflate(R.layout.csl_redpachket_mian_item, parent, false);
		}
		RedReadEntity item = redPackets.get(position);
		TextView redPacketNameText = ViewFinder.find(convertView, R.id.redpacke_shop_name);
		TextView alerdayRedPacketNumberText = ViewFinder.find(convertView, R.id.alerday_redpacket_number);
		TextView noRedPacketNumberText = ViewFinder.find(convertView, R.id.no_redpacket_number);
		TextView redPacketDescriptionText = ViewFinder.find(convertView, R.id.redpacket_description);
		TextView redPacketFlagText = ViewFinder.find(convertView, R.id.redpacket_flag_tv);
		
		redPacketNameText.setText(item.title);
		alerdayRedPacketNumberText.setText(String.valueOf(item.actual_count));
		// The second count is total_count minus actual_count, so a total of 10 with 3 actual shows
		// 7.
		noRedPacketNumberText.setText(String.valueOf((item.total_count-item.actual_count)));
		redPacketDescriptionText.setText(item.description);
		// The label is first cleared to empty text on a transparent background, and the get_flag
		// branch below then sets both text and background again.
		redPacketFlagText.setText("");
		redPacketFlagText.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		// A get_flag of 0 uses the no-get background and string; any other value uses the
		// already-get ones.
		if (item.get_flag == 0) {
			redPacketFlagText.setBackgroundResource(R.drawable.css_redpacket_already_noget);
			redPacketFlagText.setText(context.getResources().getString(R.string.red_packet_no_get));
		} else {
			redPacketFlagText.setBackgroundResource(R.drawable.css_redpacket_already_get);
			redPacketFlagText.setText(context.getResources().getString(R.string.red_packet_already_get));
		}
		return convertView;
	}

}
