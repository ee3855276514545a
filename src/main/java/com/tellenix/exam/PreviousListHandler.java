/*
 * Handles the balance result for a chosen past paper on the main thread. Message 10 picks the
 * price from the activity's category, then opens the exam, asks to confirm the purchase, or
 * reports a short balance. Message 11 shows a network-timeout toast.
 */
package com.tellenix.exam;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class PreviousListHandler extends Handler {

	final PreviousListActivity activity;

	PreviousListHandler(PreviousListActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10:
		    // Category 2 costs 12, category 3 costs 6, category 4 costs 24, and any other category
		    // costs 80.
		    int price = 80;
		    if (activity.category == 2) {
		        price = 12;
		    } else if (activity.category == 3) {
                price = 6;
            } else if (activity.category == 4) {
                price = 24;
            }
			// A balance of 98 opens the paper at once, with no prompt and no price check.
			if (activity.balance == 98) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("exam", activity.paperInfo);
				Intent intent = activity.getIntent();
				intent.setClass(activity, ModelExamActivity.class);
				intent.putExtras(bundle);

				activity.startActivityForResult(intent, 0);
			} else {
				// For example, category 3 with a balance of 10 asks to confirm spending 6 of 10,
				// while a balance of 5 shows the insufficient-balance dialog.
				if (activity.balance >= price) {
					String str = "您充值卡余额" + activity.balance + "元，本套试题"
							+ price + "元，您确定购买吗？";

					AlertDialog.Builder buyExamBuilder = new AlertDialog.Builder(
							this.activity)
							.setTitle("温馨提示")
							.setMessage(str)
							.setPositiveButton("确定",
									new PreviousPurchaseListener(this))
							.setNegativeButton("取消",
									new PreviousCancelListener(this));

					buyExamBuilder.create().show();
				} else {
					String str = "本套试题" + price
							+ "元，您余额不足，如需使用，请到软件充值版块充值吧";
					AlertDialog.Builder notBuyExamBuilder = new AlertDialog.Builder(
							this.activity)
							.setTitle("温馨提示")
							.setMessage(str)
							.setPositiveButton("确定",
									new PreviousConfirmListener(this));
					notBuyExamBuilder.create().show();
				}
			}
			break;
		case 11:
			Toast.makeText(activity.getApplicationContext(), "网络超时，请连接网络",
					1000).show();
			break;
		}
	}
}
