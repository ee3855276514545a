/*
 * Opens and drives the note dialog for the question at TopicActivity.index. A click builds the
 * dialog from note_submit, fills the input with the saved note and caps it at 1000 characters. As
 * a TextWatcher it keeps the counter label in step with the text length. The save and cancel
 * listeners read noteInput and noteDialog from this object, so those fields are only set once
 * onClick has run.
 */
package com.tellenix.exam;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tellenix.database.AccountDao;
import com.tellenix.neikehuli.R;

/**
 * 处理笔记编辑处理的事件
 * 
 */
class NoteEditorListener implements TextWatcher, View.OnClickListener {
	private String mCountFormat;
	private TextView mCountView;
	EditText noteInput;
	AlertDialog noteDialog;
	private Button saveButton;
	private Button cancelButton;
	final TopicAdapter adapter;
	NoteEditorListener(TopicAdapter topicAdapter) {
		adapter= topicAdapter;
		// Counter template: with 37 characters typed, the label reads "37/1000".
		mCountFormat = "%d/1000";
	}

	/**
	 * The lookup is keyed by the global question index, not by a Topic passed in.
	 */
	protected String getNoteText() {
		// 取已保存的笔记
		return AccountDao.getMyNote(TopicLoader.dataBaseTypes[TopicActivity.index],TopicLoader.questionIds[TopicActivity.index]
				,adapter.mContext);
	}

	protected void saveNote(String newNote) {
		// 保存笔记
		AccountDao.updateMyNote(adapter.mContext, TopicLoader.dataBaseTypes[TopicActivity.index],
				TopicLoader.questionIds[TopicActivity.index], newNote);

		
	}

	@Override
	public void afterTextChanged(Editable s) {
		mCountView.setText(String.format(mCountFormat, s.length()));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onClick(View v) {

		// 编辑按钮事件处理，进行编辑提示
		noteDialog = new AlertDialog.Builder(adapter.mContext).create();
		noteDialog.show();
		Window noteWindow = noteDialog.getWindow();
		noteWindow.setContentView(R.layout.note_submit);
		// 笔记输入框
		noteInput = (EditText) noteWindow.findViewById(R.id.note_input);
		// 还可以输入字数的显示文本
		mCountView = (TextView) noteWindow.findViewById(R.id.note_word_left);
		// 保存按钮
		saveButton = (Button) noteWindow.findViewById(R.id.save_btn);
		// 取消按钮
		cancelButton = (Button) noteWindow.findViewById(R.id.cancel_btn);
		// 设置笔记输入的可输入的最大长度为1000
		noteInput
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						1000) });
		// 取出已保存的笔记
		final String noteContent = getNoteText();
		noteInput.setText(noteContent);
		// The watcher is added after setText, so loading the saved note does not fire
		// afterTextChanged; the next line sets the first count instead.
		noteInput.addTextChangedListener(NoteEditorListener.this);
		mCountView.setText(String.format(mCountFormat, noteInput.length()));
		
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for the input inside this
		// AlertDialog.
		noteDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		
		//笔记对话框保存按钮的事件函数
		saveButton.setOnClickListener(new NoteSaveListener(NoteEditorListener.this));
		//笔记对话框取消按钮的事件函数
		cancelButton.setOnClickListener(new NoteCancelListener(NoteEditorListener.this));				
	}											

}
