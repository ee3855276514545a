/*
 * Covers the paper chapters on the main screen and how units are unlocked. A guest is sent to sign
 * in, and a registered user sees each chapter's papers. The free first unit downloads and opens,
 * an unpaid unit meets a low-balance prompt, and a stopped server ends in a timeout toast. A
 * balance or VIP status opens paid units. Helpers chain activities by pulling the intent each step
 * started, and press idles the main looper so a dialog button's work lands before the next check.
 */
package com.tellenix.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tellenix.AppTestBase;
import com.tellenix.database.AccountDao;
import com.tellenix.mainboard.DoctorText;
import com.tellenix.mainboard.ExamMainActivity;
import com.tellenix.mainboard.LoginActivity;
import com.tellenix.mainboard.RegisterActivity;
import com.tellenix.neikehuli.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PaperListTest extends AppTestBase {

	/**
	 * The account that signIn registers, and the key that server.setBalance and setVip change.
	 */
	static final String USER = "nurse01";

	@Test
	public void guestIsAskedToSignInThenEachChapterListsItsPapers() {
		ExamMainActivity guest = Robolectric.buildActivity(ExamMainActivity.class).setup().get();
		// As a guest, the model-exam tile shows the sign-in prompt instead of starting the paper
		// list.
		tap(guest, R.id.model_exam);
		assertNotNull(dialogSaying("登录后即可免费获得一套模拟试卷"));
		assertNull(started(guest, PreviousListActivity.class));
		press(dialogSaying("登录后即可免费获得一套模拟试卷"), AlertDialog.BUTTON_POSITIVE);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started(guest, LoginActivity.class)).setup().get();
		// The login screen opened from the prompt starts nothing by itself.
		assertNull(shadowOf(login).getNextStartedActivity());

		ExamMainActivity main = signIn();
		assertEquals("模拟试卷一", paperAt(openChapter(main, R.id.model_exam), 0));
		PreviousListActivity past = openChapter(main, R.id.past_years_paper);
		assertEquals("2014年综合笔试真题", paperAt(past, 0));
		assertEquals("2014年绝密押题", paperAt(openChapter(main, R.id.guess_exam), 0));
		View row = listOf(past).getAdapter().getView(0, null, listOf(past));
		assertEquals("2014年考试原题及解析，共两个单元", ((TextView) row.findViewById(R.id.question_feature)).getText().toString());
		// rank_5 is the fifth star; its background must be built from the full-star drawable.
		assertEquals(R.drawable.rank_star_full_ico, shadowOf(row.findViewById(R.id.rank_5).getBackground()).getCreatedFromResId());

		TextView header = (TextView) past.refreshLayout.getChildAt(0);
		// DOWN at y 0, then MOVE, MOVE and UP at y 400, is a 400 px pull from the top. That pull
		// must put the header into its refreshing text.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP })
			past.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, action == MotionEvent.ACTION_DOWN ? 0 : 400, 0));
		assertEquals("正在刷新...", header.getText().toString());
		// The header returns to its pull prompt once the refresh ends.
		waitFor(() -> header.getText().toString().equals("下拉刷新"));
	}

	@Test
	public void freeFirstUnitDownloadsImportsAndOpens() {
		ModelExamActivity units = openPaper(signIn(), R.id.model_exam, 0);
		shadowOf(unitList(units)).performItemClick(0);
		// Download and import run off the main thread, so the test waits for the start and checks
		// that its "item" extra names the unit.
		Intent opened = waitForStart(units, ChaperTitleThird.class);
		assertEquals("第一单元", opened.getStringExtra("item"));
		// Rows of type 201 exist only if the unit's bank was imported.
		assertTrue(AccountDao.countTestsByType(201, context) > 0);
	}

	@Test
	public void unpaidUnitMeetsPurchaseCheckAndStaysLocked() {
		ModelExamActivity units = openPaper(signIn(), R.id.model_exam, 0);
		shadowOf(unitList(units)).performItemClick(1);
		// Unit 1 is not free, and the balance prompt appears only after the purchase check
		// returns.
		waitFor(() -> dialogSaying("余额不足") != null);
		press(dialogSaying("余额不足"), AlertDialog.BUTTON_POSITIVE);
		assertNull(started(units, ChaperTitleThird.class));
		// Confirming the low-balance dialog starts no unit and imports no rows for type 202.
		assertEquals(0, AccountDao.countTestsByType(202, context));
	}

	@Test
	public void noServerShowsNetworkTimeout() throws Exception {
		ModelExamActivity units = openPaper(signIn(), R.id.model_exam, 0);
		// With the server stopped, tapping the free unit must end in the timeout toast with no
		// unit screen started.
		server.stop();
		server = null;
		shadowOf(unitList(units)).performItemClick(0);
		waitFor(() -> "网络超时，请连接网络".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(started(units, ChaperTitleThird.class));
	}

	@Test
	public void purchaseOrVipSignedInAgainOpensPaidUnits() {
		ExamMainActivity main = signIn();
		// A balance of 10 covers the 6 price, so the dialog offers the purchase, and confirming it
		// opens the unit.
		server.setBalance(USER, "10");
		ModelExamActivity past = openPaper(main, R.id.past_years_paper, 0);
		shadowOf(unitList(past)).performItemClick(0);
		waitFor(() -> dialogSaying("您充值卡余额10元，本套试题6元") != null);
		press(dialogSaying("您充值卡余额10元"), AlertDialog.BUTTON_POSITIVE);
		assertNotNull(waitForStart(past, ChaperTitleThird.class));

		// Once the account is VIP, the status must reach ExamActivity.registerStatus and the
		// stored user field as "9".
		server.setVip(USER);
		ModelExamActivity sprint = openPaper(main, R.id.guess_exam, 0);
		shadowOf(unitList(sprint)).performItemClick(0);
		// The wait needs both the new status and the balance dialog, since they arrive together
		// after the tap.
		waitFor(() -> "9".equals(ExamActivity.registerStatus) && dialogSaying("您充值卡余额10元") != null);
		press(dialogSaying("您充值卡余额10元"), AlertDialog.BUTTON_NEGATIVE);
		assertEquals("9", AccountDao.getUserInfoField(context, 3));
		shadowOf(unitList(sprint)).performItemClick(0);
		// On the second tap the unit opens directly, with no price dialog.
		assertNotNull(waitForStart(sprint, ChaperTitleThird.class));
		assertNull(dialogSaying("本套试题"));
	}

	/** First start (the guest account), registration, and the sign-in the app then does from the stored account. */
	private ExamMainActivity signIn() {
		// Only setup matters here; the activity itself is not used.
		Robolectric.buildActivity(DoctorText.class).setup();
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((EditText) register.findViewById(R.id.register_user_edit)).setText(USER);
		((EditText) register.findViewById(R.id.register_passwd_edit)).setText("secret1");
		register.findViewById(R.id.register_btn).performClick();
		waitFor(() -> dialogSaying("注册成功") != null);
		press(dialogSaying("注册成功"), AlertDialog.BUTTON_POSITIVE);
		// started skips intents of other classes, so unrelated starts do not break the chain.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started(register, LoginActivity.class)).setup().get();
		return Robolectric.buildActivity(ExamMainActivity.class, started(login, ExamMainActivity.class)).setup().get();
	}

	/** Taps a main-screen entry, skipping the offer to download the picture archive first. */
	private static void tap(ExamMainActivity main, int id) {
		main.findViewById(id).performClick();
		// dialogSaying returns null when no such dialog is showing, so the tap works whether or
		// not the offer appears.
		AlertDialog update = dialogSaying("有题库资源需要更新");
		if (update != null)
			press(update, AlertDialog.BUTTON_NEGATIVE);
	}

	private static PreviousListActivity openChapter(ExamMainActivity main, int id) {
		tap(main, id);
		return Robolectric.buildActivity(PreviousListActivity.class, started(main, PreviousListActivity.class)).setup().get();
	}

	private static ModelExamActivity openPaper(ExamMainActivity main, int id, int paper) {
		PreviousListActivity list = openChapter(main, id);
		shadowOf(listOf(list)).performItemClick(paper);
		return Robolectric.buildActivity(ModelExamActivity.class, started(list, ModelExamActivity.class)).setup().get();
	}

	private static ListView listOf(PreviousListActivity list) {
		// The refresh layout wraps the list, and the adapter lives on the wrapped view.
		return (ListView) list.refreshLayout.getRefreshableView();
	}

	private static String paperAt(PreviousListActivity list, int position) {
		// getView with a null convertView inflates a fresh row, so text is read without layout or
		// scrolling.
		View row = listOf(list).getAdapter().getView(position, null, listOf(list));
		return ((TextView) row.findViewById(R.id.paper_name)).getText().toString();
	}

	private static ListView unitList(ModelExamActivity units) {
		return (ListView) units.findViewById(R.id.exam_unit_list);
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling runs the work the click posted, such as dismissing the dialog and starting
		// activities, before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next activity the app started of that class (the started list is the whole app's). */
	private static Intent started(Activity activity, Class<?> cls) {
		// getNextStartedActivity pops intents as it goes. Intents of other classes before the
		// match are consumed and lost, and null comes back when none match.
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null;)
			if (intent.getComponent().getClassName().equals(cls.getName()))
				return intent;
		return null;
	}

	private static Intent waitForStart(Activity activity, Class<?> cls) {
		// A one-element array lets the lambda store the intent it found, since captured locals
		// must be effectively final.
		Intent[] intent = new Intent[1];
		waitFor(() -> (intent[0] = started(activity, cls)) != null);
		return intent[0];
	}

	private static AlertDialog dialogSaying(String text) {
		// Only showing AlertDialogs count, and messages match by containment, so part of a message
		// is enough. String.valueOf turns a null message into "null" instead of throwing.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog instanceof AlertDialog && dialog.isShowing()
					&& String.valueOf(shadowOf((AlertDialog) dialog).getMessage()).contains(text))
				return (AlertDialog) dialog;
		return null;
	}
}
