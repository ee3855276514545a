/*
 * When ExamActivity.examStatus is 0, a click opens the unfinished-paper dialog only if the paper
 * is not yet submitted and the timer is not paused; otherwise it shows a toast. For any other
 * status it advances the flipper one question.
 */
package com.tellenix.exam;

import android.view.View;

// 直接提交或上一页下一页的切换

class TopicSubmitNextListener implements View.OnClickListener {
	TopicSubmitNextListener(TopicActivity main)
	{
		activity=main;
	}
	
	public void onClick(View v) {

        if(ExamActivity.examStatus==0){	
	          if(!activity.submitted)
	          {		
	            if(!activity.timerPaused)
	           {				
		        activity.showUnfinishedDialog();
	           }else{
	        	activity.showToast("目前在暂停状态，不能交卷");
	           }
	          }else
	          {
	        	activity.showToast("己交卷，请退出再次答题"); 
	          }
              
			}else{
				// The index is incremented before use, so from 3 the flipper shows position 4.
				TopicActivity.topicFlipper.showPosition(++TopicActivity.index);	
			}

	}
	final TopicActivity activity;
	
}
