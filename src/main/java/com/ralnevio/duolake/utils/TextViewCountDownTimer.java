/*
 * Shows a countdown on a TextView as minutes, seconds and hundredths, and reports its tag to a
 * listener when time runs out. Each tick and the final update write to the view only while its tag
 * still equals this timer's tag, so a view rebound to another item is left alone. countdownType 1,
 * the default, uses unit characters; any other value uses colon separators.
 */
package com.ralnevio.duolake.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.ralnevio.duolake.core.util.CountdownTimeUtils;

public class TextViewCountDownTimer extends CountDownTimer{

	private TextView timeView;
	/**
	 * This is set only in onFinish. CountDownTimer.cancel does not call onFinish, so a cancelled
	 * timer still reports false.
	 */
	private boolean finished;
	private String tag;
	private TimerCallback listener;
	private int countdownType = 1;
	
	public TextViewCountDownTimer(long millisInFuture, long countDownInterval, String tag){
		super(millisInFuture, countDownInterval);
		this.tag = tag;
	}
	
	public TextViewCountDownTimer(long millisInFuture, long countDownInterval, String tag,int countdownType){
		super(millisInFuture, countDownInterval);
		this.tag = tag;
		this.countdownType = countdownType;
	}
	
	public void setTimeView(TextView timeView){
		this.timeView = timeView;
	}
	
	public void setListener(TimerCallback listener){
		this.listener = listener;
	}
	
	public boolean isFinished(){
		return finished;
	}
	
	@Override
	public void onFinish() {
		finished = true;
		
		// The zero text is written under the same tag check, but the listener below is told
		// whatever the view shows.
		if(timeView != null && timeView.getTag() != null && timeView.getTag().toString().equals(tag)){
			if(countdownType == 1){
				timeView.setText("00分00秒00");
			}else{
				timeView.setText("00:00:00");
			}
		}
		
		if(listener != null){
			listener.onFinished(tag);
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		
		// Any exception here is caught and dropped, leaving the previous text on the view.
		try {
			if(timeView != null && timeView.getTag() != null && timeView.getTag().toString().equals(tag)){
				// Seconds and centiseconds are derived separately: 65432 ms gives 65 seconds and
				// 6543 centiseconds, which the CountdownTimeUtils helpers split into parts.
				int second = (int) (millisUntilFinished / 1000L);  //秒
				int m = CountdownTimeUtils.toMinutePart(second);
				int s = CountdownTimeUtils.toSecondPart(second);
				
				int su = CountdownTimeUtils.toCentisecondPart((int) (millisUntilFinished/10));
				
				String mStr = "";
				String sStr = "";
				String suStr = "";
				
				// Values under 10 get a leading zero, so 5 shows as 05.
				if(m<10){
					mStr = "0"+m;
				}else{
					mStr = ""+m;
				}
				
				if(s<10){
					sStr = "0"+s;
				}else{
					sStr = ""+s;
				}
				
				if(su<10){
					suStr = "0"+su;
				}else{
					suStr = ""+su;
				}
				
				if(countdownType == 1){
					timeView.setText(mStr+"分"+sStr+"秒"+suStr);
				}else{
					timeView.setText(mStr+":"+sStr+":"+suStr);
				}
			}
		} catch (Exception e) {}
		
	}

}
