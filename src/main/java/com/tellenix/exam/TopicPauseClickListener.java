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

		    		
		        	String str_st=activity.timer.getText().toString();
	                String[] ary=str_st.split(":");
	                long second_ly=0;
		    	 	if(ary.length==3)
		    	 	{
		    	 	 long hour=Long.parseLong(ary[0]);
		    	 	 long minute=Long.parseLong(ary[1]);
		    	 	 long second=Long.parseLong(ary[2]);
		    	 	 second_ly=hour*3600+minute*60+second;
		    	 	}else {
		    	 		 long minute=Long.parseLong(ary[0]);
			    	 	 long second=Long.parseLong(ary[1]);
			    	 	 second_ly=minute*60+second;
		    	 	}
		        	
		        	
		        	activity.elapsedMillis=second_ly*1000;	
		        	activity.timerPaused=true;
		        	
		        }else{
		        	activity.showToast("请继续答题");
		        	
		        	activity.timer.setBase(SystemClock.elapsedRealtime()-activity.elapsedMillis);	
					System.out.println("SystemClock.elapsedRealtime()    "+SystemClock.elapsedRealtime()+"   "+System.currentTimeMillis()+"   mBase    "+activity.elapsedMillis );
					
					activity.timer.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_quiz_begin, 0, 0, 0);	
					activity.timer.start();	
		        	activity.timerPaused=false;
		        	
		        }
	}
	final TopicActivity activity;
}
