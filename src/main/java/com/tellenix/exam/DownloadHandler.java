/*
 * Handler bound to the looper of the thread that constructs it, which turns the numeric codes sent
 * by TopicDownloadThread into UI. It shows a progress dialog while the download and import run,
 * then either opens ChaperTitleThird or shows a toast.
 */
package com.tellenix.exam;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tellenix.database.AccountDao;
import com.tellenix.tools.ProgressHelper;

class DownloadHandler  extends Handler
{
	private ProgressHelper progressHelper;
	final ChaperTitleSecond activity;

	DownloadHandler(ChaperTitleSecond activity) {

		this.activity = activity;

		progressHelper = new ProgressHelper(activity);
	}

	@Override
	public void handleMessage(Message message)
	{
		// Codes are 1 for download started, 2 for download finished and import starting, 3 for a
		// successful import, 4 for an IOException, 5 for an import that did not succeed, and 6 for
		// a stop because payRequired was set; codes 3 to 6 dismiss the dialog first.
		switch (message.what) {
			case 1:
				progressHelper.showProgress("正在下载...");
				break;
			case 3:
				if(progressHelper.isShowing())
					progressHelper.dismiss();
				// This counts again rather than trusting the thread's result, so the screen opens
				// only if questions for the section really are in the database now.
				if (AccountDao.countTestsByType(ExamActivity.timeoutSeconds,activity.getBaseContext())<= 0) {
					activity.showToast("题库正在更新中，敬请等待");
				} else {
					Intent intent = new Intent();
					intent.putExtra("item", activity.subtitle);
					intent.setClass(activity, ChaperTitleThird.class);
					activity.startActivityForResult(intent,0);
				}
				break;
			case 2:
				progressHelper.showLoadingMessage();
				break;
			case 5:
				if(progressHelper.isShowing())
					progressHelper.dismiss();
				activity.showToast("题库正在更新中，敬请等待");
				break;
			case 4:
				if(progressHelper.isShowing())
					progressHelper.dismiss();
				activity.showToast("网络超时，请连接网络");
				break;
			case 6:
				if(progressHelper.isShowing())
					progressHelper.dismiss();
				break;
			default:
		}
	}
}
