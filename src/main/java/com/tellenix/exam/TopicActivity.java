/*
 * Runs one paper's question session: a GalleryFlipper pages through the questions, with a
 * chronometer, answer and note view toggles, favorite marking and a hand-in flow. The question
 * list, current index, favorite flags, flipper and adapter are static fields, and ExamActivity
 * statics pick the paper key (timeoutSeconds) and the mode, where examStatus 0 is the timed exam
 * with hand-in and other values turn the bottom buttons into previous and next. finishPaper grades
 * the answers and then calls showScoreDialog, which displays the result and writes score, answers
 * and progress through AccountDao. onPause, onStop and onDestroy share one save routine guarded by
 * the saved flag, which onResume clears.
 */
package com.tellenix.exam;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.lurencun.android.support.widget.CommonAdapter;
import com.tellenix.database.AccountDao;
import com.tellenix.neikehuli.R;
import com.tellenix.tools.BaseActivity;
import com.tellenix.tools.GalleryFlipper;

import java.util.List;

/**
 * 考试主界面
 * 
 */
public class TopicActivity extends BaseActivity {

	/**
	 * Questions of the loaded paper; while it is still null, saveAllAnswers shows a toast and
	 * finishes the activity instead of saving.
	 */
	static List<Topic> topics = null;
	public static GalleryFlipper topicFlipper;
	/**
	 * Position of the question on screen; onCreate sets it from ExamActivity.startIndex or from
	 * AccountDao, and savePosition stores it.
	 */
	public static int index = 0;

	/**
	 * One flag per question, indexed like topics; read at index for the collect button and encoded
	 * into favoriteCodes when the paper is graded.
	 */
	public static boolean[] favoriteFlags;
	/**
	 * Both toggles are reset to false in onCreate and mirrored into ExamActivity.showAnswers and
	 * showNotes by updateAnswerMode and updateNoteMode.
	 */
	static boolean practiseMode = false;
	static boolean noteMode = false;
	/**
	 * True for the modeRetry, modeReview, modePaid and modeSubmitted papers; these open at
	 * ExamActivity.startIndex and skip every lifecycle save.
	 */
	public static boolean isSpecialPaper = false;
	/**
	 * submitted is set by finishPaper, after which lifecycle saves keep only the position; while
	 * timerPaused is true, onResume does not restart the chronometer.
	 */
	boolean timerPaused = false, submitted = false;
	boolean handinPending = true;
	/**
	 * Whole seconds between startTime and endTime, added to the stored heap time by
	 * saveElapsedTime.
	 */
	int elapsedSeconds;
	long startTime, endTime;
	public static TextView paperIdView;
	Button cardButton, noteButton, checkButton, handinButton,
			wrongReplyButton;
	public static Button collectButton;
	ToggleButton btn_fullscreen, btn_pageturning, btn_theme;

	public static CommonAdapter topicAdapter;
	/**
	 * finishPaper appends one character per question to answerCodes (0 correct, 1 wrong, 9
	 * unanswered) and 1 or 0 per favorite flag to favoriteCodes.
	 */
	String answerCodes = "", favoriteCodes = "";// 用户答案和收藏情况记录
	private LinearLayout root;
	private String usedTime;
	private final String tag = "TopicActivity";
	private ImageButton optionButton, backButton;
	public TextView titleView;
	AlertDialog scoreDialog;
	/**
	 * Kept as a float so the percentage division in finishPaper is done in floating point before
	 * truncation.
	 */
	float correctCount = 0;
	Chronometer timer;
	/**
	 * Chronometer reading in milliseconds captured by saveUsedTime; onResume rebases the timer on
	 * it.
	 */
	long elapsedMillis = 0;

	/**
	 * 更多选项菜单
	 */
	void showPopMoreWindow(View v) {

		// Builds the overflow popup under v with redo, answer-card and feedback buttons, each
		// listener also receiving this popup.
		View view = getLayoutInflater().inflate(R.layout.popwindow_right_more,
				null);

		final PopupWindow popupWindow = new PopupWindow(view,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		// Setting a background drawable lets outside touches close the popup; on older Android
		// versions setOutsideTouchable has no effect without one.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);

		int[] location = new int[2];
		v.getLocationOnScreen(location);
		// An x offset of -location[0] cancels v's screen x, pinning the popup to the screen's left
		// edge; for example v at x=600 gives an offset of -600.
		popupWindow.showAsDropDown(v, -location[0], 0);
		Button redoButton = (Button) view.findViewById(R.id.btn_t_redo);
		redoButton.setOnClickListener(new TopicMenuActionListener(this,
				popupWindow));
		cardButton = (Button) view.findViewById(R.id.btn_t_card);
		cardButton.setOnClickListener(new TopicTcardOpenListener(this,
				popupWindow));
		wrongReplyButton = (Button) view.findViewById(R.id.btn_t_wrongreply);
		wrongReplyButton.setOnClickListener(new TopicFeedbackListener(this,
				popupWindow));
	}

	/**
	 * Settings popup with fullscreen, page-turning and night-theme toggles, measured before
	 * display so it can sit just above v.
	 */
	void showSettingMoreWindow(View v) {

		View view = getLayoutInflater().inflate(
				R.layout.popwindow_top_setting, null);

		final PopupWindow popupWindow = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);

		int[] location = new int[2];
		v.getLocationOnScreen(location);

		// Measuring with UNSPECIFIED specs gives the content's natural size before the popup has
		// been shown.
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int popupWidth = view.getMeasuredWidth(); // 获取测量后的宽度
		int popupHeight = view.getMeasuredHeight(); // 获取测量后的高度

		// A y of v's top minus the popup height places the popup's bottom on v's top edge; for
		// example v at y=1700 with a 300 px popup shows it at y=1400.
		popupWindow.showAtLocation(v, Gravity.TOP, 0, location[1]
				- popupHeight);
		btn_fullscreen = (ToggleButton) view
				.findViewById(R.id.setting_fullscreen);
		btn_pageturning = (ToggleButton) view
				.findViewById(R.id.setting_pageturning);
		btn_theme = (ToggleButton) view.findViewById(R.id.setting_theme);
		// 初始化状态
		btn_pageturning.setChecked(ExamActivity.manualPageTurning);
		btn_theme.setChecked(ExamActivity.nightMode);

		btn_fullscreen.setOnCheckedChangeListener(new TopicPopupCheckListener(
				this, popupWindow));
		btn_pageturning.setOnCheckedChangeListener(new TopicFlagCheckListener(
				this, popupWindow));
		btn_theme.setOnCheckedChangeListener(new TopicModeCheckListener(this,
				popupWindow));
	}

	/**
	 * Applies noteMode: swaps the note button icon, publishes the mode as ExamActivity.showNotes
	 * and refreshes the flipper's slots from topicAdapter.
	 */
	final void updateNoteMode() {
		if (noteMode) {
			noteButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.icon_mode_normal2, 0, 0);
			ExamActivity.showNotes = true;
			topicFlipper.refreshSlots(topicAdapter);
		} else {
			noteButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.icon_mode_normal1, 0, 0);
			ExamActivity.showNotes = false;
			topicFlipper.refreshSlots(topicAdapter);
		}
	}

	/**
	 * Percentage score from 0 to 100 set by finishPaper and read by showScoreDialog.
	 */
	private int resultInt;

	/**
	 * Shows the result dialog, then does all hand-in persistence: score, two upload threads,
	 * answers and, in the timed mode, ranking, position and time reset.
	 */
	private void showScoreDialog() {
		scoreDialog = new AlertDialog.Builder(this).create();

		scoreDialog.show();
		Window window = scoreDialog.getWindow();
		window.setContentView(R.layout.score_dialog);
		TextView qualified = (TextView) window.findViewById(R.id.qualified);
		TextView usedtime = (TextView) window.findViewById(R.id.usedtime);
		TextView textresult = (TextView) window.findViewById(R.id.textresult);
		TextView prompt = (TextView) window.findViewById(R.id.prompt);
		TextView scoreTextView = (TextView) window
				.findViewById(R.id.paper_percent);
		Button buttonsure = (Button) window.findViewById(R.id.sure_btn);
		// The three image drawables are level-based and show the score's digits: tens and units of
		// resultInt, image1 alone below 10, and all three for 100.
		ImageView image1 = (ImageView) window.findViewById(R.id.image1);
		ImageView image2 = (ImageView) window.findViewById(R.id.image2);
		ImageView image3 = (ImageView) window.findViewById(R.id.image3);

		scoreTextView.setText(correctNum + "(" + resultInt + "%" + ")");
		usedtime.setText(usedTime);

		// 100 is the only three-digit score: image1 is set to level 1 and image2 and image3 to
		// level 0.
		if (resultInt == 100) {
			qualified.setText("哇！满分！");
			textresult.setText("请继续保持！");
			prompt.setVisibility(View.GONE);
			image3.setVisibility(View.VISIBLE);
			image1.getDrawable().setLevel(1);
			image2.getDrawable().setLevel(0);
			image3.getDrawable().setLevel(0);
		} else if (resultInt < 10) {
			Log.e(tag, "resultInt372=" + resultInt);
			image1.getDrawable().setLevel(resultInt);
			image2.setVisibility(View.GONE);
			image3.setVisibility(View.GONE);
			qualified.setText("不合格！");
			textresult.setText("请继续努力!");
			prompt.setVisibility(View.VISIBLE);
		} else {
			image3.setVisibility(View.GONE);
			// Two digits: for example 73 sets image1 to level 7 and image2 to level 3.
			image1.getDrawable().setLevel(resultInt/10);
			image2.getDrawable().setLevel(resultInt%10);
			prompt.setVisibility(View.VISIBLE);
			// Text bands are 90 and up, 80 to 89, 60 to 79, and 10 to 59 in this branch.
			if (resultInt >= 90) {
				qualified.setText("太优秀了！");
				textresult.setText("请超越自我，走向卓越!");
				prompt.setVisibility(View.VISIBLE);
			} else if (resultInt >= 80) {
				qualified.setText("优秀！");
				textresult.setText("请百尺竿头，更进一步!");
			} else if (resultInt >= 60) {
				qualified.setText("合格！");
				textresult.setText("请再接再厉!");
			} else {
				qualified.setText("不合格！");
				textresult.setText("请继续努力!");
			}
		}
		// Order: score first, then the uploads start, then answers are written with mode 1, and
		// clearRecords then clears this paper's stored answers.
		saveScore(resultInt);
		new WrongSetUploadThread(this).start();
		new FavoriteUploadThread(this).start();
		saveAllAnswers(1);
		clearRecords(ExamActivity.timeoutSeconds);
		// Only the timed exam resets: index returns to 0 and is stored, the ranking is updated
		// unless the subject type index is 1, and stored time and answers are cleared.
		if (ExamActivity.examStatus == 0) {
			index = 0;
			if (ExamActivity
					.getSubjectTypeIndex(ExamActivity.timeoutSeconds) != 1) {
				saveProgress(resultInt);
			}
			savePosition();
			resetUsedTime();
			clearProgress();
		}

		buttonsure.setOnClickListener(new TopicRankClickListener(this));
	}

	/**
	 * 更新背景
	 */
	final void updateBackground() {
		// Each branch also re-shows the current index in the flipper after changing the
		// background.
		if (ExamActivity.nightMode) {
			root.setBackgroundResource(R.color.black);
			topicFlipper.showPosition(index);
		} else {
			root.setBackgroundResource(R.color.fontclcor);
			topicFlipper.showPosition(index);
		}
	}

	/**
	 * 获取上次答题用时
	 */
	private long loadUsedTime() {
		// Stored time for this paper, which initViews treats as milliseconds when it sets the
		// chronometer base.
		return AccountDao.getElapseTime(getBaseContext(),
				ExamActivity.timeoutSeconds);
	}

	/**
	 * 获取上一次答题记录
	 */
	private int loadCurrentPosition() {
		// Sets the static index as a side effect; the returned 0 carries no information.
		index = AccountDao.getCurrentIndex(getBaseContext(),ExamActivity.timeoutSeconds);
		return 0;
	}

	// 更新进度条数据
	int saveProgress(int resultInt) {
		// Writes the ranking only when the subject type index is 0 or more: updates the credit if
		// countRanking reports a row, otherwise inserts one with paper key, score and current
		// time.
		if (ExamActivity.getSubjectTypeIndex(ExamActivity.timeoutSeconds) >= 0) {
			int progress = AccountDao.countRanking(
					ExamActivity.timeoutSeconds, getBaseContext());
			if (progress > 0) {
				AccountDao.updateRanking(ExamActivity.timeoutSeconds,
						resultInt, getBaseContext());
			} else {
				ContentValues values = new ContentValues();
				values.clear();
				values.put(AccountDao.dataBaseType,
						ExamActivity.timeoutSeconds);
				values.put(AccountDao.credit, resultInt);
				values.put(AccountDao.doTestTime, AccountDao.currentTimeString());
				AccountDao.insertRanking(values, getBaseContext());
			}
		}
		return 0;
	}

	/**
	 * no is 0-based, so question i is stored as number i + 1; for example i=0 writes question 1.
	 */
	int saveAnswer(int no, String result) {
		AccountDao.updateFlag(this.getBaseContext(),
				ExamActivity.timeoutSeconds, no + 1, result,
				1);
		return 0;
	}

	/**
	 * Wires the toolbar; needs topicFlipper set and favoriteFlags covering index, because it ends
	 * by showing index and reading favoriteFlags[index].
	 */
	public void initViews() {
		paperIdView = (TextView) findViewById(R.id.paperId);
		timer = (Chronometer) findViewById(R.id.usedtime);
		optionButton = (ImageButton) findViewById(R.id.option_button);
		optionButton.setVisibility(View.VISIBLE);
		optionButton.setBackgroundResource(R.drawable.title_more_button_normal);
		optionButton.setOnClickListener(new TopicViewClickListener(this));
		// Only the timed mode resumes stored time; the other modes start the chronometer from zero
		// and hide it.
		long elapsedTime = 0;
		if (ExamActivity.examStatus == 0) {
			elapsedTime = loadUsedTime();
		}
		System.out.println("elapaseTime   is  "+elapsedTime);
		// A base of now minus the elapsed time makes the chronometer display that time; for
		// example 90000 ms shows 01:30.
		timer.setBase(SystemClock.elapsedRealtime() - elapsedTime);
		System.out.println("SystemClock.elapsedRealtime()    "+SystemClock.elapsedRealtime());
		timer.start();

		timer.setOnClickListener(new TopicPauseClickListener(this));
		noteButton = (Button) findViewById(R.id.btn_note);
		noteButton.setOnClickListener(new TopicToggleClickListener(this));
		checkButton = (Button) findViewById(R.id.checkBtn);
		// examStatus 0 uses check-answer and hand-in; other modes reuse checkButton and
		// handinButton as previous and next.
		if (ExamActivity.examStatus == 0) {
			checkButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.icon_mode_answer1, 0, 0);
			checkButton.setText("查看答案");
		} else {
			checkButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.icon_pre, 0, 0);
			checkButton.setText("上一题");
		}
		checkButton.setOnClickListener(new TopicModeToggleListener(this));
		collectButton = (Button) findViewById(R.id.collectBtn);
		collectButton.setOnClickListener(new TopicRefreshListener(this));
		handinButton = (Button) findViewById(R.id.handinBtn);
		if (ExamActivity.examStatus == 0) {
			handinButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.icon_handin_mode, 0, 0);
			handinButton.setText("交卷");
		} else {
			handinButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.icon_next, 0, 0);
			handinButton.setText("下一题");
		}
		handinButton.setOnClickListener(new TopicSubmitNextListener(this));
		paperIdView.setOnClickListener(new TopicButtonClickListener(this));
		titleView = (TextView) findViewById(R.id.app_title);
		if (ExamActivity.examStatus == 0) {
			titleView.setVisibility(View.GONE);
			timer.setVisibility(View.VISIBLE);
		} else {
			timer.setVisibility(View.GONE);
			titleView.setText("试题练习");
		}
		backButton = (ImageButton) findViewById(R.id.back_button);
		backButton.setOnClickListener(new TopicExitClickListener(this));
		topicFlipper.showPosition(index);
		refreshFavoriteState();
	}

	public void showToast(String s) {
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Stores every answered question (answer non-null and not "N", the unanswered marker) as
	 * number i + 1, stopping at whichever of questionCount and topics.size() is smaller; mode is 0
	 * from lifecycle saves and 1 at hand-in.
	 */
	int saveAllAnswers(int mode)// 保存全部答案
	{
		if (null == topics) {
			showToast("没有试题，请选择其他项目");
			finish();
		} else {
			for (int i = 0; i < ExamActivity.questionCount
					&& i < topics.size(); i++) {
				if (topics.get(i).answer != null
						&& topics.get(i).answer.compareTo("N") != 0) {
					AccountDao.updateMyAnswer(getBaseContext(),i + 1, 
							topics.get(i).answer,ExamActivity.timeoutSeconds, mode);
				}
			}
		}
		return 0;
	}

	/**
	 * Reads the current question's id and database type from TopicLoader.topics, not from this
	 * class's topics.
	 */
	int saveFavorite(String result) {
		int id = TopicLoader.topics.get(index).questionId;
		int dataBaseType = TopicLoader.topics.get(TopicActivity.index)
				.dataBaseType;
		AccountDao.updateFavorite(getBaseContext(), id, result, dataBaseType);
		return 0;
	}

	/**
	 * Applies practiseMode: sets the check button icon and label, publishes the mode as
	 * ExamActivity.showAnswers and refreshes the flipper's slots.
	 */
	public void updateAnswerMode() {
		if (practiseMode) {
			checkButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.icon_practise1, 0, 0);
			ExamActivity.showAnswers = true;
			topicFlipper.refreshSlots(topicAdapter);
			checkButton.setText("答题模式");
		} else {
			checkButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.icon_mode_answer1, 0, 0);
			ExamActivity.showAnswers = false;
			topicFlipper.refreshSlots(topicAdapter);
			checkButton.setText("查看答案");
		}
	}

	/**
	 * Opens its own AccountDao instance for this single write and closes it afterwards; non-timed
	 * modes store under timeoutSeconds + 400, a different key from the timed exam.
	 */
	int saveScore(int score) {
		String value = "" + score;
		AccountDao accessbase = new AccountDao(getBaseContext());
		accessbase.open();
		if (ExamActivity.examStatus == 0) {
			accessbase.saveCreditPosition(ExamActivity.timeoutSeconds, value);
		} else {
			accessbase.saveCreditPosition(ExamActivity.timeoutSeconds + 400, value);
		}
		accessbase.close();
		return 0;
	}

	int unansweredCount = 0;
	private int correctNum = 0;// 正确题目数量
	public boolean saved = false;

	// set up the dialog
	protected void showUnfinishedDialog() {
		// Counts questions whose answer is null or "N", then asks for confirmation, and
		// TopicDialogOkListener handles the confirm button.
		for (int i = 0; i < ExamActivity.questionCount; i++) {
			if (topics.get(i).answer == null
					|| (topics.get(i).answer).compareTo("N") == 0) {
				unansweredCount++;
			}
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("还有" + unansweredCount + "道题未答，确认交卷吗？");
		// Reset right after the message is built so a second call does not add to the previous
		// count.
		unansweredCount = 0;
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new TopicDialogOkListener(this));
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	int clearRecords(int paper_id) {
		AccountDao.clearMyAnswer(getBaseContext(), paper_id);
		return 0;
	}

	/**
	 * Grades the paper: compares each answer with rightAnswer, builds the code strings, saves
	 * correct or wrong flags in the timed mode, computes resultInt, freezes the timer text into
	 * usedTime and shows the score dialog.
	 */
	protected void finishPaper() {
		submitted = true;
		handinButton.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.icon_finish2, 0, 0);
		correctCount = 0;
		for (int i = 0; i < ExamActivity.questionCount; i++) {
			if (topics.get(i).answer.compareTo(
					topics.get(i).rightAnswer) == 0) {
				correctCount++;
				answerCodes = answerCodes + "0";
				if (ExamActivity.examStatus == 0)
					saveAnswer(i, "0");
			} else if (topics.get(i).answer.compareTo("N") != 0) {
				if (ExamActivity.examStatus == 0)
					saveAnswer(i, "1");
				answerCodes = answerCodes + "1";
			} else {
				answerCodes = answerCodes + "9";
			}

			if (favoriteFlags[i])
				favoriteCodes = favoriteCodes + "1";
			else
				favoriteCodes = favoriteCodes + "0";
		}
		correctNum = (int) correctCount;
		// Integer percentage truncated after float math; for example 17 of 20 gives 85 and 2 of 3
		// gives 66.
		resultInt = (int) (correctCount * 100 / ExamActivity.questionCount);
		timer.stop();
		usedTime = timer.getText().toString();
		correctCount = 0;
		showScoreDialog();

	}

	/**
	 * Syncs the collect button's icon and label with favoriteFlags[index] without writing to the
	 * database, unlike toggleFavorite.
	 */
	public void refreshFavoriteState() {
		// 刷新收藏按钮状态
		if (favoriteFlags[index]) {
			collectButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.icon_favor2, 0, 0);
			collectButton.setText("取消收藏");
			favoriteFlags[index] = true;
		} else {
			collectButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.icon_favor1, 0, 0);
			collectButton.setText("收藏此题");
			favoriteFlags[index] = false;
		}
	}

	/**
	 * Flips the current question's favorite, storing "1" or "0" through saveFavorite before
	 * updating the button and the flag.
	 */
	public void toggleFavorite() {
		if (!favoriteFlags[index]) {
			saveFavorite("1");
			collectButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.icon_favor2, 0, 0);
			collectButton.setText("取消收藏");
			favoriteFlags[index] = true;
		} else {
			saveFavorite("0");
			collectButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.icon_favor1, 0, 0);
			collectButton.setText("收藏此题");
			favoriteFlags[index] = false;
		}
	}

	public void showRestartDialog() {
		new AlertDialog.Builder(this).setTitle("重新开始将删除现有的答题记录").setMessage(
				"是否确定重新开始?").setPositiveButton("确定",
				new TopicRestartDialogListener(this)).setNegativeButton("取消",
				new EmptyDialogListener(this)).show();
	}

	/**
	 * Adds whole seconds since startTime to the stored heap time; for example 120 stored plus a
	 * 45.8 s stay writes "165". Because onResume resets startTime, each save adds only the span
	 * since the last resume.
	 */
	int saveElapsedTime() {
		endTime = System.currentTimeMillis();
		elapsedSeconds = (int) ((endTime - startTime) / 1000);
		int base = AccountDao.getHeapTime(getBaseContext(),
				ExamActivity.timeoutSeconds);
		String value = ""
				+ (base + elapsedSeconds);
		AccountDao.updateHeapTime(this.getBaseContext(), ExamActivity.timeoutSeconds,
				value);
		return 0;
	}

	/**
	 * Stores index as text under field 0 when examStatus is 0 or field 12 when it is 1; other
	 * statuses store nothing.
	 */
	int savePosition() {
		String value = "" + index;
		if (ExamActivity.examStatus == 0) {
			// 正常答题 保存进度
			AccountDao.updateMemIndexField(getBaseContext(),
					ExamActivity.timeoutSeconds, 0, value);
		} else if (ExamActivity.examStatus == 1) {
			// 试用
			AccountDao.updateMemIndexField(getBaseContext(),
					ExamActivity.timeoutSeconds, 12,
					value);
		}
		return 0;
	}

	int clearProgress() {
		AccountDao.clearMyAnswer(getBaseContext(),ExamActivity.timeoutSeconds);
		return 0;
	}
	
	/**
	 * Stops the chronometer and parses its H:MM:SS or MM:SS text into elapsedMillis, for example
	 * "1:02:03" gives 3723000 and "05:30" gives 330000, then stores it under field 10.
	 */
	int saveUsedTime(){
		if (timer != null) {
			timer.stop();// 记录上次时间
			String[] split = timer.getText().toString().split(":");
			if (split.length == 3) {
				elapsedMillis = 1000 * (Long.parseLong(split[0]) * 3600
						+ Long.parseLong(split[1]) * 60 + Long
						.parseLong(split[2]));
			} else {
				elapsedMillis = 1000 * (Long.parseLong(split[0]) * 60 + Long
						.parseLong(split[1]));
			}
			System.out.println("mBase    "+elapsedMillis);
			String value = "" + elapsedMillis;
			AccountDao.updateMemIndexField(getBaseContext(),
					ExamActivity.timeoutSeconds, 10,
					value);
		}
		return 0;
	}

	/**
	 * Writes "0" to field 10, the field saveUsedTime fills.
	 */
	int resetUsedTime() {
		AccountDao.updateMemIndexField(this.getBaseContext(),
				ExamActivity.timeoutSeconds, 10, "0");
		return 0;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bundle bn;
		switch (resultCode) {
		// Only RESULT_OK is handled, and it needs data with a "PostionFromTable" extra to jump the
		// flipper there; other results are ignored.
		case Activity.RESULT_OK:
			bn = data.getExtras();
			index = bn.getInt("PostionFromTable");
			topicFlipper.showPosition(index);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		saved = false;
		startTime = System.currentTimeMillis();
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.topic);
		root = (LinearLayout) findViewById(R.id.root);
		if (ExamActivity.nightMode) {
			root.setBackgroundResource(R.color.black);
		} else {
			root.setBackgroundResource(R.color.fontclcor);
		}
		practiseMode = false;
		ExamActivity.showAnswers = false;
		noteMode = false;
		ExamActivity.showNotes = false;
		topicFlipper = (GalleryFlipper) findViewById(R.id.topic_container);
		topicFlipper.setAnimationDuration(300);
		new TopicLoadTask(this).execute();
		topicAdapter = new TopicAdapter(this);
		// Manual page turning starts on for examStatus 1 and off for the other modes.
		ExamActivity.manualPageTurning = ExamActivity.examStatus == 1;
			isSpecialPaper = ExamActivity.timeoutSeconds == ExamActivity.modeRetry
					|| ExamActivity.timeoutSeconds == ExamActivity.modeReview
					|| ExamActivity.timeoutSeconds == ExamActivity.modePaid
					|| ExamActivity.timeoutSeconds == ExamActivity.modeSubmitted;
			// Special papers open at ExamActivity.startIndex; the others resume from the stored
			// position.
			if (isSpecialPaper) {
				index = ExamActivity.startIndex;
			} else {
				loadCurrentPosition();
			}

	}

	@Override
	protected void onDestroy() {
		// Same save routine as onPause and onStop; the saved flag lets only the first of them in a
		// cycle write, and timed unsubmitted runs also store answers with mode 0 and the
		// chronometer reading.
		if (!isSpecialPaper && !saved) {
			if (submitted || ExamActivity.examStatus != 0) {
				savePosition();
			} else {
				savePosition();
				saveAllAnswers(0);
				saveUsedTime();
			}
			saveElapsedTime();
			saved = true;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press (repeat count 0) returns RESULT_OK to the caller and finishes;
		// held-key repeats fall through.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			this.setResult(Activity.RESULT_OK);
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Saves before super.onPause and sets saved so onStop and onDestroy skip repeating the
		// work.
		if (!isSpecialPaper && !saved) {
			if (submitted || ExamActivity.examStatus != 0) {
				savePosition();
			} else {
				savePosition();
				saveAllAnswers(0);
				saveUsedTime();
			}
			saveElapsedTime();
			saved = true;
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Restarts the chronometer from elapsedMillis only after a save has stopped it, in the
		// timed unsubmitted mode, and only while timerPaused is false.
		if (saved && !submitted && ExamActivity.examStatus == 0 && !timerPaused && timer != null) {
			timer.setBase(SystemClock.elapsedRealtime() - elapsedMillis);
			timer.start();
		}
		saved = false;
		// Resetting startTime makes the next saveElapsedTime count only the time since this
		// resume.
		startTime = System.currentTimeMillis();
		super.onResume();
	}

	@Override
	protected void onStop() {
		// Writes only if neither onPause nor an earlier stop has already saved in this cycle.
		if (!isSpecialPaper && !saved) {
			if (submitted || ExamActivity.examStatus != 0) {
				savePosition();
			} else {
				savePosition();
				saveAllAnswers(0);
				saveUsedTime();
			}
			saveElapsedTime();
			saved = true;
		}
		super.onStop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child view consumed go to the flipper, and its result decides whether
		// the event counts as handled.
		return topicFlipper.handleTouch(event);
	}


}
