/*
 * Builds one scrollable question page per getView call. Each page inflates topic_cell, sets the
 * title, adds an answer area chosen by question type, and applies the day or night theme. It also
 * wires the note edit and delete buttons and shows the note and analysis according to ExamActivity
 * flags. The answer areas attach listeners that write Topic.answer and call refreshTopicPager.
 * Many views sit in static or instance fields that every getView call overwrites, so they always
 * refer to the page built last.
 */
package com.tellenix.exam;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lurencun.android.support.widget.CommonAdapter;
import com.tellenix.database.AccountDao;
import com.tellenix.neikehuli.R;
import com.tellenix.tools.TextHelper;

public class TopicAdapter extends CommonAdapter {
	/**
	 * These static views are reassigned in getView and point at the most recently built page.
	 */
	static TextView checkView, analyseView, analyseInfoView;
	public static TextView noteContentView;
	public static RadioButton radioButton;
	static RadioGroup radioGroup;
	public static RelativeLayout noteLayout;
	static boolean enabled = true;
	boolean visible = true;
	boolean dirty = false;
	TextView titleView;
	private ScrollView rootView;

	private LinearLayout answerLayout;
	/**
	 * topicId and topicIndex are set from the topic's dataBaseType and questionId in getView.
	 */
	int topicId = 0;
	int topicIndex = 0;
	private Drawable rightIcon, errorIcon,optionNormalIcon,optionSelectedIcon;
	private Drawable checkboxOffIcon,checkboxOnIcon;
	private ImageButton submitImageButton;
	private Button deleteButton, editButton,submitButton;
	private Vibrator vibrator;
	/**
	 * Copied once when the class is initialised, so later changes to ExamActivity.questionCount do
	 * not show up here.
	 */
	public static int questionCount=ExamActivity.questionCount;
	public TopicAdapter(Context context) {
		super(context);
		vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
	}

	// 刷新题目翻页视图
	final void refreshTopicPager() {
		// With manual page turning off, the flipper is handed the adapter again for automatic
		// paging; otherwise only its slots are redrawn.
		if (!ExamActivity.manualPageTurning) {
			TopicActivity.topicFlipper.setAdapterForAutoFlippage(TopicActivity.topicAdapter);
		} else {
			TopicActivity.topicFlipper.refreshSlots(TopicActivity.topicAdapter);
		}
	}
	
	//根据题目类型选择不同样式的答题界面
	private void addAnswerView(LinearLayout linearLayout, Topic topic)
	{
		Log.e("TopicAdapter", "topic.type=" + topic.type);
		Log.e("TopicAdapter", "topic.questionId=" + topic.questionId);
		// Any type other than multiple or single choice, ANALYSIS included, gets the fill-in
		// input.
		if (topic.type.equals(TopicType.MULTIPLE_CHOICE))
			addMultipleChoiceView(linearLayout, topic);
		else if (topic.type.equals(TopicType.SINGLE_CHOICE)) {
			addSingleChoiceView(linearLayout, topic);
		}else {
			addFillinView(linearLayout, topic);
		}
	}
	
	/**
	 * Needs rootView, analyseInfoView and noteContentView from getView, and topic.answerViews
	 * filled by addAnswerView. Multiple-choice boxes get a new button drawable and other option
	 * buttons a left compound drawable. The text turns white in night mode and black otherwise.
	 */
	public void applyTheme(Topic topic)
	{
		if (ExamActivity.nightMode)
		{
			rootView.setBackgroundResource(R.drawable.gn_theme_bg_black);
			if (topic.type.equals(TopicType.MULTIPLE_CHOICE))
			{
				for (int i=0; i<topic.answerViews.size(); i++)
				{
					((CompoundButton)topic.answerViews.get(i)).setButtonDrawable(R.drawable.checkbox_dark);
					((CompoundButton)topic.answerViews.get(i)).setTextColor(mContext.getResources().getColor(R.color.white));
				}
			}
			else
			{
				for (int i=0; i<topic.answerViews.size(); i++)
				{
					((CompoundButton)topic.answerViews.get(i)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.exercise_option_dark, 0, 0, 0);
					((CompoundButton)topic.answerViews.get(i)).setTextColor(mContext.getResources().getColor(R.color.white));
				}
			}
			analyseInfoView.setTextColor(mContext.getResources().getColor(R.color.white));
			noteContentView.setTextColor(mContext.getResources().getColor(R.color.white));
		}
		else {
			rootView.setBackgroundResource(R.drawable.item_bg);
			if (topic.type.equals(TopicType.MULTIPLE_CHOICE))
			{
				for (int i=0; i<topic.answerViews.size(); i++)
				{
					((CompoundButton)topic.answerViews.get(i)).setButtonDrawable(R.drawable.checkbox);
					((CompoundButton)topic.answerViews.get(i)).setTextColor(mContext.getResources().getColor(R.color.black));
				}
			}
			else
			{
				for (int i=0; i<topic.answerViews.size(); i++)
				{
					((CompoundButton)topic.answerViews.get(i)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.exercise_option, 0, 0, 0);
					((CompoundButton)topic.answerViews.get(i)).setTextColor(mContext.getResources().getColor(R.color.black));
				}
			}
			analyseInfoView.setTextColor(mContext.getResources().getColor(R.color.black));
			noteContentView.setTextColor(mContext.getResources().getColor(R.color.black));
		}
	}
	/**
	 * Adds one radio button per option. With null options nothing is added, not even the empty
	 * group.
	 */
	private void addSingleChoiceView(LinearLayout linearLayout, Topic topic) {
		// Cleared so that rebuilding a page does not leave buttons from an earlier build in the
		// list.
		topic.answerViews.clear();
		LinearLayout answerView = (LinearLayout) mInflater.inflate(
				R.layout.single_choice_view, null);
		radioGroup =(RadioGroup) answerView.findViewById(R.id.RadioGroup1);
		if (topic.options != null) {
			for (int i = 0; i < topic.options.size(); i++) {
				radioButton = (RadioButton) mInflater.inflate(
						R.layout.single_radiobuttons, null);
				RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
						RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
				radioButton.setLayoutParams(params);
				// The id is the option's position, which RadioChoiceListener matches against
				// checkedId.
				radioButton.setId(i);
				// A button starts checked when the stored answer contains the first character of
				// its option text; for example, answer "B" checks the option starting with B.
				if (topic.answer.contains((topic.options.get(i))
						.toString().substring(0, 1))) {
					radioButton.setChecked(true);
				}
				TextHelper.setText(mContext, radioButton,
						topic.options.get(i).toString());
				radioGroup.addView(radioButton);
				topic.answerViews.add(radioButton);
			}
			// The listener is attached after the pre-checks, so restoring a saved answer does not
			// fire it.
			radioGroup.setOnCheckedChangeListener(new RadioChoiceListener(TopicAdapter.this,topic));
			linearLayout.addView(answerView);
		}
	}

	/**
	 * The input shows the stored answer, or stays empty when the answer is the "N" placeholder.
	 */
	private void addFillinView(LinearLayout linearLayout, Topic topic) {
		LinearLayout inputLayout = (LinearLayout) mInflater.inflate(
				R.layout.analysis_view, null);
		final EditText fillinEdit = (EditText) inputLayout
				.findViewById(R.id.analysis_fillin);
		 submitButton = (Button) inputLayout
				.findViewById(R.id.analysis_btnSubmit);
		
		if (topic.answer.compareTo("N") == 0) {
			fillinEdit.setText("");
		} else {
			fillinEdit.setText(topic.answer);
		}
		submitButton.setOnClickListener(new FillinSubmitListener(TopicAdapter.this,topic,fillinEdit));
		linearLayout.addView(inputLayout);
	}

	// 设置多选题答题区域view
	private void addMultipleChoiceView(LinearLayout linearLayout, Topic topic) {
		// Clearing keeps answerViews aligned by index with options, which findButtonByKey depends
		// on.
		topic.answerViews.clear();
		LinearLayout answerView = (LinearLayout) mInflater.inflate(
				R.layout.vtype_answer_view, null);
		if (topic.options != null) {
			for (int i = 0; i < topic.options.size(); i++) {
				LinearLayout checkBoxLayout = (LinearLayout) mInflater.inflate(
						R.layout.vtype_checkboxs, null);
				// An option is pre-checked when its first letter appears anywhere in the answer;
				// for example, "AC" checks A and C.
				if (topic.answer.contains((topic.options.get(i))
						.toString().substring(0, 1))) {
					CheckBox checkBox = (CheckBox) checkBoxLayout
							.findViewById(R.id.vTypecheckbox);
					checkBox.setChecked(true);
				}
				topic.answerViews.add(i, (CheckBox) checkBoxLayout
						.findViewById(R.id.vTypecheckbox));
				TextHelper.setText(mContext,
						((TextView) topic.answerViews.get(i)),
						topic.options.get(i));
				answerView.addView(checkBoxLayout, i);
			}
			submitImageButton = (ImageButton) answerView
					.findViewById(R.id.submit_button);
			submitImageButton.setOnClickListener(new MultipleChoiceSubmitListener(TopicAdapter.this,topic));
			linearLayout.addView(answerView);
		}
	}

	private String loadNote(int topicId, int index) {
		return AccountDao.getMyNote(topicId,index,mContext);
	}

	/**
	 * Clears the stored note for this database type and question id and always returns 0.
	 */
	int deleteNote(int topicId, int index) {
		AccountDao.clearMyNote(mContext, topicId, index);
		return 0;
	}
//查找该题
	public CompoundButton findButtonByKey(Topic topic, String mykey) {
		// Scans every option without stopping, so it returns the button of the last option whose
		// first letter equals mykey, or null if none does. It expects one button per option, in
		// the same order, in answerViews.
		CompoundButton answerButton = null;
		for (int i = 0; i < topic.options.size(); i++) {
			answerButton = (mykey.compareTo(topic.options.get(i).toString()
					.substring(0, 1)) == 0) ? (CompoundButton) topic.answerViews
					.get(i) : answerButton;
		}
		return answerButton;
	}

	/**
	 * Marks right options, chosen or not, in green with a right icon, and wrong chosen options in
	 * red with an error icon. Single-choice buttons also get a left icon showing whether they were
	 * selected; multiple-choice buttons only get the right-hand icon.
	 */
	public void showAnswerStatus(Topic topic) {
		rightIcon = mContext.getResources().getDrawable(R.drawable.png_right);
		errorIcon  = mContext.getResources().getDrawable(R.drawable.png_error);
		optionNormalIcon = mContext.getResources().getDrawable(R.drawable.exercise_option_n);
		optionSelectedIcon = mContext.getResources().getDrawable(R.drawable.exercise_option_s);
		checkboxOffIcon = mContext.getResources().getDrawable(R.drawable.checkbox_no);
		checkboxOnIcon = mContext.getResources().getDrawable(R.drawable.checkbox_on);
		// These defaults apply when options is null or empty. Otherwise one letter is generated
		// per option; for example, three options give A, B and C.
		String[] options = { "A", "B", "C", "D", "E" };
		if (topic.options != null) {
			if (topic.options.size() != 0) {// 添加了选项
				options = new String[topic.options.size()];
				for (int i = 0, j = 'A'; i < topic.options.size(); i++, j++) {
					options[i] = String.valueOf((char) j);
				}
			}
		}

		// Letters are tested with contains, so a rightAnswer of "AC" matches both A and C.
		for (int i = 0; i < options.length; i++) {
			if (topic.rightAnswer.contains(options[i])
					&& topic.answer.contains(options[i])) {
				CompoundButton answerButton = findButtonByKey(topic,options[i]);
				if (answerButton == null) {
					continue;
				} else {
					if (topic.type.equals(TopicType.MULTIPLE_CHOICE)){
						answerButton.setCompoundDrawablesWithIntrinsicBounds(null, null,rightIcon, null);
					}else{
						answerButton.setCompoundDrawablesWithIntrinsicBounds(optionSelectedIcon,
								null, rightIcon, null);
					}
				}
				answerButton.setTextColor(Color.GREEN);
			} else if (topic.rightAnswer.contains(options[i])) {
				CompoundButton answerButton = findButtonByKey(topic,options[i]);
				if (answerButton == null) {
					continue;
				} else {
					if (topic.type.equals(TopicType.MULTIPLE_CHOICE)){
						answerButton.setCompoundDrawablesWithIntrinsicBounds(null, null, rightIcon, null);
					}else{
						answerButton.setCompoundDrawablesWithIntrinsicBounds(optionNormalIcon,
								null, rightIcon, null);
					}
				}
				answerButton.setTextColor(Color.GREEN);
			} else if (topic.answer.contains(options[i])) {
				CompoundButton answerButton = findButtonByKey(topic,options[i]);
				if (answerButton == null) {
					continue;
				} else {
					if (topic.type.equals(TopicType.MULTIPLE_CHOICE))
					answerButton.setCompoundDrawablesWithIntrinsicBounds(null, null, errorIcon, null);
					else{
						answerButton.setCompoundDrawablesWithIntrinsicBounds(optionSelectedIcon, null, errorIcon, null);
					}
				}
				answerButton.setTextColor(Color.RED);
			}
		}
	}

	protected View newTopicView(LayoutInflater inflater, Topic topic,
			int index, View parent, ViewGroup viewGroup) {
		return null;
	}

	@Override
	protected View createView(LayoutInflater inflater, Object topic,
			int index, View parent, ViewGroup viewGroup) {
		return newTopicView(inflater, (Topic) topic, index, parent, viewGroup);
	}

	/**
	 * Inflates a new page on every call and ignores the passed view. An index past mDataCacheList
	 * returns the layout without content.
	 */
	@Override
	public View getView(int index, View parent, ViewGroup viewGroup) {
		rootView = (ScrollView) mInflater.inflate(R.layout.topic_cell, null);
		
		titleView = (TextView) rootView.findViewById(R.id.paperTitle);
		answerLayout = (LinearLayout) rootView
				.findViewById(R.id.topic_answer_layout);
		checkView = (TextView) rootView.findViewById(R.id.check);
		analyseView = (TextView) rootView.findViewById(R.id.analyse);
		analyseInfoView = (TextView) rootView.findViewById(R.id.analyseinfo);
		//添加笔记部分
		
		noteLayout=(RelativeLayout) rootView.findViewById(R.id.mynote);
		deleteButton = (Button) noteLayout.findViewById(R.id.btnNoteDel);
		editButton =(Button) noteLayout.findViewById(R.id.btnNoteEdit);
		//放置显示笔记的textview
		noteContentView = (TextView) rootView.findViewById(R.id.noteContent);
		if (index >= mDataCacheList.size()) {
		} else {
			final Topic topic = (Topic) mDataCacheList.get(index);
			TextHelper.setText(mContext, titleView, topic.title);
				// 添加答题区
				addAnswerView(answerLayout, topic);
			applyTheme(topic);
				
				topicId = topic.dataBaseType;
				topicIndex = topic.questionId;
				// Each page gets fresh note listeners; the delete listener keeps this topic, while
				// the editor works on TopicActivity.index.
				editButton.setOnClickListener(new NoteEditorListener(TopicAdapter.this));
				deleteButton.setOnClickListener(new NoteDeleteListener(TopicAdapter.this,topic));
				topicId=topic.dataBaseType;
				topicIndex=topic.questionId;
				// Sets the current database type and question id from the global index. The note
				// row is shown only when showNotes is on, with placeholder text when there is no
				// note.
				if (TopicActivity.index <= ExamActivity.questionCount - 1 ) {
					ExamActivity.currentDataBaseType = TopicLoader.dataBaseTypes[TopicActivity.index];
					ExamActivity.currentQuestionId = TopicLoader.questionIds[TopicActivity.index];
					if (ExamActivity.showNotes) {
						// Kept on the topic so that NoteDeleteListener can tell whether there is a
						// note to delete.
						topic.note=loadNote(topic.dataBaseType, topic.questionId);
						noteContentView.setText(topic.note);
						if(topic.note==null)
							noteContentView.setText("未添加笔记");						
						noteLayout.setVisibility(View.VISIBLE);
					} else {
						noteLayout.setVisibility(View.GONE);
					}			
				}
			if (ExamActivity.showAnswers) {
				// In exam mode (examStatus 1), an unanswered topic with answer "N" gets no answer
				// or analysis text even when showAnswers is on.
				if (!(topic.answer.compareTo("N") == 0 && ExamActivity.examStatus == 1)) {
					checkView.setText("答案：" + topic.rightAnswer);
					analyseView.setText("解析：");
					TextHelper.setText(mContext, analyseInfoView,		topic.analysis);
					checkView.setVisibility(View.VISIBLE);
					analyseView.setVisibility(View.VISIBLE);
					analyseInfoView.setVisibility(View.VISIBLE);
					// Option marking is done only in exam mode, and never for ANALYSIS topics.
					if (ExamActivity.examStatus == 1 &&         //判断是否解析题
							topic.type != TopicType.ANALYSIS) {
						showAnswerStatus(topic);
					}
				}
			} else {
				checkView.setVisibility(View.GONE);
				analyseView.setVisibility(View.GONE);
				analyseInfoView.setVisibility(View.GONE);
			}
		}
		return rootView;
	}

}
