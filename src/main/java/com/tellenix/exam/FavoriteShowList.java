/*
 * Shows the questions of one kind the user has marked, as a numbered list with their answers, and
 * lets a long press unmark one. onCreate reads the static ExamActivity.timeoutSeconds to choose
 * the title, the question kind passed to AccountDao.loadQuestions and the flag kind passed to
 * AccountDao.updateFlag. It then resets the shared ExamActivity.bankFilter, wires the listeners
 * and calls refresh. refresh builds the questions list and the adapter rows in the same order, and
 * onPositiveClick relies on that order to map selectedPosition back to a question.
 */
package com.tellenix.exam;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.tellenix.database.AccountDao;
import com.tellenix.database.Question;
import com.tellenix.neikehuli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public class FavoriteShowList extends Activity {

	/**
	 * Row titles in the same order as questions, each prefixed with its 1-based number; rebuilt on
	 * every load.
	 */
	List<String> itemTitles = new ArrayList<String>();
	TextView filterTitle;
	/**
	 * Package-private and not assigned in this class; onPositiveClick reads it as an index into
	 * questions.
	 */
	int selectedPosition;
	private List<Question> questions = new ArrayList<Question>();
	/**
	 * Both are set once in onCreate: questionKind (1, 2 or 5) selects which questions
	 * loadQuestions returns, and flagKind (0, 1 or 2) is the kind cleared when a question is
	 * deleted.
	 */
	private int questionKind;
	private int flagKind;
	private ListView listView;
	private ImageButton backButton;
	private ImageButton refreshButton;
	private AlertDialog deleteDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.favorite_show_list);
		TextView titleView = (TextView) findViewById(R.id.app_title);
		// modeRetry gives the wrong-question list (kind 2, flag 1), modeReview gives the notes
		// list (kind 5, flag 2), and any other value gives the favorites list (kind 1, flag 0).
		if (ExamActivity.timeoutSeconds == ExamActivity.modeRetry) {
			titleView.setText("错题重做");
			questionKind = 2;
			flagKind = 1;
		} else if (ExamActivity.timeoutSeconds == ExamActivity.modeReview) {
			titleView.setText("我的笔记");
			questionKind = 5;
			flagKind = 2;
		} else {
			titleView.setText("我的收藏");
			questionKind = 1;
			flagKind = 0;
		}
		// The filter is static and shared, so each opening starts from all banks whatever filter
		// was chosen last; the label is set to match.
		ExamActivity.bankFilter = 0;
		filterTitle = (TextView) findViewById(R.id.filter_title);
		filterTitle.setText("全部");
		filterTitle.setOnClickListener(new FavoriteShowClickListener(this));
		backButton = (ImageButton) findViewById(R.id.back_button);
		backButton.setOnClickListener(new FavoriteShowCloseListener(this));
		refreshButton = (ImageButton) findViewById(R.id.refresh_button);
		refreshButton.setOnClickListener(new FavoriteShowRefreshListener(this));
		listView = (ListView) findViewById(R.id.favorite_list);
		listView.setEmptyView(findViewById(R.id.empty_text));
		listView.setOnItemClickListener(new FavoriteShowItemListener(this));
		listView.setOnItemLongClickListener(new FavoriteItemLongClickListener(this));
		// Fills the list before the screen is first shown.
		refresh();
	}

	void loadFavorites() throws IllegalBlockSizeException, BadPaddingException {
		// A nonzero bankFilter loads only that bank. A value of 0 joins banks 1 to 4 in that
		// order, so numbering runs across banks: two questions from bank 1 and one from bank 3
		// become 1., 2. and 3.
		if (ExamActivity.bankFilter != 0) {
			questions = AccountDao.loadQuestions(getBaseContext(), ExamActivity.bankFilter, questionKind);
		} else {
			questions = AccountDao.loadQuestions(getBaseContext(), 1, questionKind);
			questions.addAll(AccountDao.loadQuestions(getBaseContext(), 2, questionKind));
			questions.addAll(AccountDao.loadQuestions(getBaseContext(), 3, questionKind));
			questions.addAll(AccountDao.loadQuestions(getBaseContext(), 4, questionKind));
		}
		// Cleared before refilling because the loop only appends. A new adapter replaces the old
		// one on every call, so the rows always mirror questions.
		itemTitles.clear();
		List items = new ArrayList();
		for (int i = 0; i < questions.size(); i++) {
			Question question = questions.get(i);
			// The title is the 1-based position plus the question text, so the second question
			// reads "2.<text>".
			itemTitles.add((i + 1) + "." + question.getQuestionText());
			HashMap itemMap = new HashMap();
			itemMap.put("ItemTitle", itemTitles.get(i));
			itemMap.put("ItemAnswer", "答案：" + question.getAnswer());
			items.add(itemMap);
		}
		// The keys ItemTitle and ItemAnswer bind, in the order given, to the two text views of the
		// row layout.
		listView.setAdapter(new SimpleAdapter(this, items, R.layout.favorit_wrong_list_item,
				new String[] { "ItemTitle", "ItemAnswer" },
				new int[] { R.id.item_favorwrong_title, R.id.item_favorwrong_answer }));
	}

	/**
	 * Cipher failures from loading are only printed, and setAdapter is skipped for that call.
	 */
	void refresh() {
		try {
			loadFavorites();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the popup as a drop-down under v. A focusable window with a background drawable and
	 * outside touch enabled can be dismissed by tapping outside it. Each of the five entries gets
	 * a listener that holds this screen and the window.
	 */
	void showFilterMenu(View v) {
		View view = getLayoutInflater().inflate(R.layout.favorite_filter_popup, null);
		PopupWindow popupWindow = new PopupWindow(view,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAsDropDown(v);
		view.findViewById(R.id.filter_all).setOnClickListener(new FavoriteFilterAllListener(this, popupWindow));
		view.findViewById(R.id.filter_free).setOnClickListener(new FavoriteFilterFirstListener(this, popupWindow));
		view.findViewById(R.id.filter_mock).setOnClickListener(new FavoriteFilterSecondListener(this, popupWindow));
		view.findViewById(R.id.filter_past).setOnClickListener(new FavoriteShowFirstFilterListener(this, popupWindow));
		view.findViewById(R.id.filter_sprint).setOnClickListener(new FavoriteShowSecondFilterListener(this, popupWindow));
	}

	/**
	 * Builds a new confirm dialog on each long press and keeps it in deleteDialog so that
	 * onNegativeClick can dismiss it.
	 */
	void handleItemLongClick() {
		deleteDialog = new AlertDialog.Builder(this).setTitle("温馨提示")
				.setMessage("确定要删除该题吗？")
				.setPositiveButton("确定", new FavoriteShowPositiveListener(this))
				.setNegativeButton("取消", new FavoriteShowNegativeListener(this))
				.create();
		deleteDialog.show();
	}

	/**
	 * Clears this mode's flag by writing "0" for the selected question, then reloads so its row
	 * disappears. The question's database type and id are parsed as ints, so a non-numeric value
	 * throws NumberFormatException.
	 */
	void onPositiveClick() {
		Question question = questions.get(selectedPosition);
		AccountDao.updateFlag(getBaseContext(), Integer.parseInt(question.getDataBaseType()),
				Integer.parseInt(question.getQuestionId()), "0", flagKind);
		refresh();
	}

	void onNegativeClick() {
		deleteDialog.dismiss();
	}

	/**
	 * Any return from a started activity reloads the list, whatever the request or result code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		refresh();
	}
}
