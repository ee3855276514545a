/*
 * Decides what tapping a question bank does. If its questions are already stored locally it opens
 * them; otherwise it fetches the bank from the server, either directly or after a balance check.
 */
package com.tellenix.exam;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tellenix.database.AccountDao;
import com.tellenix.tools.TestItem;

class ExamItemClickListener implements AdapterView.OnItemClickListener {

	final ModelExamActivity activity;

	ExamItemClickListener(ModelExamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		activity.selectedName = activity.names[position];
		// The item id goes into the shared static that the download and balance threads send to
		// the server.
		ExamActivity.timeoutSeconds = ((TestItem) activity.itemSource.getItems().get(position))
				.getId();
		int zjTableItemCnt = AccountDao.countTestsByType(ExamActivity.timeoutSeconds,
				this.activity.getBaseContext());
		// The paper position put here by PreviousItemClickListener, or 0 when absent.
		int indexUI = this.activity.getIntent().getIntExtra("index", 0);
		if (zjTableItemCnt > 0) {
			Intent intent = new Intent();
			intent.putExtra("item", activity.selectedName);
			intent.setClass(activity, ChaperTitleThird.class);
			activity.startActivityForResult(intent, 0);
		} else {
			// The login thread is started without waiting for it, so the status test below sees
			// the value held at this moment.
			if (ExamActivity.registerStatus.compareTo("0") == 0) {
				new UserLoginThread(this.activity).start();
			}
			// VIP users skip the balance check and download directly. So does the first item of
			// the first paper when its subject type is 2.
			if (ExamActivity.registerStatus.compareTo("9") == 0
					|| (indexUI == 0 && position == 0
							&& ExamActivity
									.getSubjectTypeIndex(ExamActivity.timeoutSeconds) == 2)) {

				new ExamDownloadThread(this.activity).start();

			} else {

				new MoneyCheckThread(this.activity).start();
			}

		}
	}
}
