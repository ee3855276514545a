/*
 * Runs on the main thread and turns the numbered messages from the download and balance threads
 * into UI: a progress dialog, messages via showMessage, the chapter screen, or purchase dialogs.
 * One ProgressHelper is kept for the handler's whole life, so each outcome case dismisses it only
 * if it is showing.
 */
package com.tellenix.exam;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tellenix.database.AccountDao;
import com.tellenix.tools.ProgressHelper;

class ExamMessageHandler extends Handler {

	final ModelExamActivity activity;
	private ProgressHelper loadingDialog;

	ExamMessageHandler(ModelExamActivity activity) {
		this.activity = activity;
		loadingDialog = new ProgressHelper(this.activity);
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			loadingDialog.showProgress("正在下载...");
			break;
		case 2:
			loadingDialog.showLoadingMessage();
			break;
		case 3:
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// Success is judged by counting the stored tests for the chosen id again, not by the
			// thread's import result.
			if (AccountDao.countTestsByType(ExamActivity.timeoutSeconds, this.activity.getBaseContext())> 0) {
				Intent intent = new Intent();
				intent.putExtra("item", activity.selectedName);
				intent.setClass(activity, ChaperTitleThird.class);
				activity.startActivityForResult(intent, 0);
			} else {
				activity.showMessage("题库正在更新中，敬请等待");
			}
			break;
		case 4:
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			activity.showMessage("网络超时，请连接网络");
			break;
		case 5:
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			activity.showMessage("题库正在更新中，敬请等待");
			break;
		case 6:
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			break;
		case 10:
			// Balances of 98 and 999 skip the purchase prompt and download at once. Any other
			// balance is compared with the fixed price of 6: for example, 5 gives the
			// insufficient-balance dialog and 6 gives the confirm dialog.
			if (activity.balance != 98 && activity.balance != 999) {
				if (activity.balance >= 6) {
					String str = "您充值卡余额" + activity.balance
							+ "元，本套试题6元，您确定购买吗？";
					AlertDialog.Builder buyExamBuilder = new AlertDialog.Builder(
							this.activity)
							.setTitle("温馨提示")
							.setMessage(str)
							.setPositiveButton("确定",
									new ExamPurchaseConfirmListener(this))
							.setNegativeButton("取消", new ExamCancelListener(this));
					buyExamBuilder.create().show();
				} else {
					String str = "本套试题" + 6
							+ "元，您余额不足，如需使用，请到软件充值版块充值吧";
					AlertDialog.Builder notBuyExamBuilder = new AlertDialog.Builder(
							this.activity)
							.setTitle("温馨提示")
							.setMessage(str)
							.setPositiveButton("确定", new ExamConfirmListener(this));
					notBuyExamBuilder.create().show();
				}
			} else {
				new ExamDownloadThread(this.activity).start();
			}
			break;
		default:
			break;
		}
	}

}
