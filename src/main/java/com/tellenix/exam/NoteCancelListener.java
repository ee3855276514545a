/*
 * Closes the editor's note dialog without saving anything.
 */
package com.tellenix.exam;

import android.view.View;

/**
 * 取消编辑笔记
 * 
 */
class NoteCancelListener implements View.OnClickListener {
	final NoteEditorListener editor;

	NoteCancelListener(NoteEditorListener noteEditorListener) {
		editor = noteEditorListener;
	}

	@Override
	public void onClick(View v) {
		editor.noteDialog.dismiss();
	}
}
