/*
 * Click listener that toggles TopicActivity's chronometer between paused and running. timerPaused
 * records the current state, and elapsedMillis carries the shown time across the pause.
 */
package com.tellenix.exam;

import android.os.SystemClock;
import android.view.View;

import com.tellenix.neikehuli.R;

class TopicPauseClickListener implements View.OnClickListener {
	TopicPauseClickListener(TopicActivity main)
	{
		activity=main;
	}
	public void onClick(View v) {
		
		        if(!activity.timerPaused){
		        	activity.showToast("先休息一会吧,让脑子飞一下");
		        	activity.timer.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_quiz_stop, 0, 0, 0);
		        	activity.timer.stop();   

		    		
		        	// The elapsed time is rebuilt from the displayed text, which is either H:MM:SS
		        	// or MM:SS. For example, "1:02:05" gives 3725 s and "02:05" gives 125 s.
		        	String timeText=activity.timer.getText().toString();
	                String[] parts=timeText.split(":");
	                long seconds=0;
		    	 	if(parts.length==3)
		    	 	{
		    	 	 long hour=Long.parseLong(parts[0]);
		    	 	 long minute=Long.parseLong(parts[1]);
		    	 	 long second=Long.parseLong(parts[2]);
		    	 	 seconds=hour*3600+minute*60+second;
		    	 	}else {
		    	 		 long minute=Long.parseLong(parts[0]);
			    	 	 long second=Long.parseLong(parts[1]);
			    	 	 seconds=minute*60+second;
		    	 	}
		        	
		        	
		        	// Kept in milliseconds so that resume can subtract it directly from
		        	// SystemClock.elapsedRealtime.
		        	activity.elapsedMillis=seconds*1000;	
		        	activity.timerPaused=true;
		        	
		        }else{
		        	activity.showToast("请继续答题");
		        	
		        	// Setting the base to now minus elapsedMillis makes the chronometer carry on
		        	// from the paused time. For example, a base 125000 ms back shows 02:05 again.
		        	activity.timer.setBase(SystemClock.elapsedRealtime()-activity.elapsedMillis);	
					System.out.println("SystemClock.elapsedRealtime()    "+SystemClock.elapsedRealtime()+"   "+System.currentTimeMillis()+"   mBase    "+activity.elapsedMillis );
					
					activity.timer.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_quiz_begin, 0, 0, 0);	
					activity.timer.start();	
		        	activity.timerPaused=false;
		        	
		        }
	}
	final TopicActivity activity;
}
