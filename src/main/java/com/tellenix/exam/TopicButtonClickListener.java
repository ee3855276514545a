/*
 * Click listener that forwards each click to TopicActivity.showSettingMoreWindow, passing the
 * clicked view along.
 */
package com.tellenix.exam;

import android.view.View;

class TopicButtonClickListener implements View.OnClickListener {
    /**
     * 初始化按钮点击监听对象
     * 
     * @param main 主界面对象
     */
	TopicButtonClickListener(TopicActivity main)
	{
		activity=main;
	}

	public void onClick(View v) {

		activity.showSettingMoreWindow(v);
		
	}
	final TopicActivity activity;
}
