/*
 * Handles the confirm button of the delete-note dialog. It clears the stored note for the topic's
 * database type and question id through the parent's adapter, refreshes the flipper slots, and
 * shows a success toast.
 */
package com.tellenix.exam;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * 确认删除笔记的事件处理
 * 
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final private Topic topic;
	final NoteDeleteListener parent;

	DeleteConfirmListener(NoteDeleteListener noteDeleteListener, Topic topic) {
		parent = noteDeleteListener;
		this.topic = topic;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.adapter.deleteNote(topic.dataBaseType,topic.questionId);
		TopicActivity.topicFlipper.refreshSlots(TopicActivity.topicAdapter);
		Toast.makeText(parent.adapter.mContext, "删除成功", Toast.LENGTH_SHORT).show();
	}
}
