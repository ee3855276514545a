/*
 * Maps messages to ranking UI on the main thread. Message 1 redraws, 2 marks that no data is
 * available and shows a timeout toast, and 3 reports bad server data.
 */
package com.tellenix.exam;

import android.os.Handler;
import android.os.Message;

class RankingHandler extends Handler {
	
	final RankingByCredit activity;
	
	RankingHandler(RankingByCredit activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 1:
			this.activity.refreshView();
			break;
		case 2:
			this.activity.hasData = false;
			this.activity.showToast("网络超时，请连接网络");
			break;
		case 3:
			this.activity.showToast("服务器数据异常，请稍后再试");
			break;
		}
	}
	
}
