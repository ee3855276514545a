/*
 * Handles the note delete button. When the topic has no loaded note it only shows a toast.
 * Otherwise it opens a confirmation dialog: its confirm button runs DeleteConfirmListener, and its
 * cancel button just closes it.
 */
package com.tellenix.exam;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

/**
 * 处理删除笔记的事件
 * 
 */
class NoteDeleteListener implements View.OnClickListener {

	final private Topic topic;
	final TopicAdapter adapter;
	NoteDeleteListener(TopicAdapter topicAdapter, Topic topic) {
		adapter = topicAdapter;
		this.topic = topic;
	}

	@Override
	public void onClick(View v) {
		// 删除按钮事件处理，进行删除提示
		if (topic.note==null)
		{
			Toast.makeText(adapter.mContext, "笔记己为空", 1000).show();
		}
		else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					adapter.mContext);
			builder.setMessage("您确定删除该笔记吗？");
			builder.setTitle("注意");
			builder.setPositiveButton("确定", new DeleteConfirmListener(this,topic));
			builder.setNegativeButton("取消", null);
			builder.create().show();
		}

	}

}
