/*
 * Saves the trimmed note text for the current question and rejects blank input with a toast. On
 * success it closes the dialog and refreshes the flipper slots so that the shown note updates.
 */
package com.tellenix.exam;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * 保存笔记
 * 
 */
class NoteSaveListener implements View.OnClickListener {
	final NoteEditorListener editor;

	NoteSaveListener(NoteEditorListener noteEditorListener) {
		editor = noteEditorListener;
	}

	@Override
	public void onClick(View v) {
		// 保存按钮的处理事件
		String inputNote = editor.noteInput.getText().toString().trim();
		if (TextUtils.isEmpty(inputNote)) {
			Toast.makeText(editor.adapter.mContext, "请填写笔记内容再提交", 1000).show();
		} else {
			// 保存笔记
			editor.saveNote(inputNote);
			Toast.makeText(editor.adapter.mContext, "笔记已保存", 1000).show();
			editor.noteDialog.dismiss();
			TopicActivity.topicFlipper.refreshSlots(TopicActivity.topicAdapter);
		}
	}
}
