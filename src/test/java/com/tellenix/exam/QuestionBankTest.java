/*
 * Exercises the free question bank. Opening the first item of the first section downloads and
 * imports bank 101; TopicLoader must then yield 13 topics of several types, and a second tap opens
 * the item without another import. It also checks the prompts for an item with no bank and for a
 * stopped server, and the failure report from importQuestionFile on a path that is not a bank
 * file. It checks how deviceInfo is derived and the answer corrections applied at first start.
 * tapItem and openFirstItem are shared with QuestionTopicTest.
 */
package com.tellenix.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import com.tellenix.AppTestBase;
import com.tellenix.database.AccountDao;
import com.tellenix.mainboard.DoctorText;
import com.tellenix.neikehuli.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class QuestionBankTest extends AppTestBase {

	/** The 免费题库 tile's screen, its first section, and the item at the given position there. */
	static ChaperTitleSecond tapItem(int item) {
		// These ExamActivity fields are static, so values left by another test would carry over.
		// They are set before the bank screen reads them.
		ExamActivity.examStatus = 0;
		ExamActivity.userState = ExamActivity.modeOnline;
		ExamActivity.timeoutSeconds = ExamActivity.modeOnline;
		ExamDatabaseActivity bank = Robolectric.buildActivity(ExamDatabaseActivity.class, new Intent()).setup().get();
		shadowOf((ListView) bank.findViewById(R.id.categorylist)).performItemClick(0);
		ChaperTitleSecond second = Robolectric.buildActivity(ChaperTitleSecond.class, shadowOf(bank).getNextStartedActivity()).setup().get();
		shadowOf((ListView) second.findViewById(R.id.categorylist)).performItemClick(item);
		return second;
	}

	static ChaperTitleThird openFirstItem() {
		ChaperTitleSecond second = tapItem(0);
		// peekNextStartedActivity does not consume the intent, so getNextStartedActivity below
		// still finds it. The wait covers the background download and import.
		waitFor(() -> shadowOf(second).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(ChaperTitleThird.class, shadowOf(second).getNextStartedActivity()).setup().get();
	}

	@Test
	public void itemBankDownloadsImportsAllTypesAndOpensModes() {
		ChaperTitleThird third = openFirstItem();
		assertEquals("第一节 慢性阻塞性肺疾病", ((TextView) third.findViewById(R.id.app_title)).getText().toString());
		List<Topic> t = new TopicLoader(context).loadTopics();
		// The 13 topics traced below cover single choice, multiple choice, analysis and
		// true/false, and group questions numbered n/3.
		assertEquals(13, t.size());
		assertEquals("【最佳选择题】\n1. 慢性阻塞性肺疾病患者长期家庭氧疗时，氧流量一般为", t.get(0).title);
		assertEquals("A.1～2L/min", t.get(0).options.get(0));
		assertEquals("A", t.get(0).rightAnswer);
		// "N" is the stored answer for a question not yet answered.
		assertEquals("N", t.get(0).answer);
		assertEquals(TopicType.MULTIPLE_CHOICE, t.get(2).type);
		assertEquals("ABC", t.get(2).rightAnswer);
		assertEquals(TopicType.ANALYSIS, t.get(3).type);
		assertTrue(t.get(3).analysis.startsWith("给予高热量"));
		assertEquals("[A.对, B.错]", t.get(4).options.toString());
		assertEquals("B", t.get(4).rightAnswer);
		assertTrue(t.get(7).title.endsWith("3/3. 左心衰竭早期的典型表现是"));
		assertEquals("D", t.get(7).rightAnswer);
		assertEquals(TopicType.MULTIPLE_CHOICE, t.get(8).type);
		assertEquals("A.气体交换受损", t.get(8).options.get(0));
		assertEquals("ABD", t.get(8).rightAnswer);
		// The title must keep its spacing and line break exactly as stored.
		assertTrue(t.get(12).title.startsWith("【A3/A4型题    3/3】\n13. 患者，女，58岁"));
		assertEquals("D.快速静脉推注以尽快降压", t.get(12).options.get(3));

		// the item now opens straight away, without a second import
		ChaperTitleSecond again = tapItem(0);
		// The second tap starts the item screen at once, and the count stays at 13, so no
		// duplicate rows were added.
		assertEquals(ChaperTitleThird.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertEquals(13, AccountDao.countTestsByType(101, context));
	}

	@Test
	public void itemWithoutBankOrServerShowsPrompt() throws Exception {
		// Item 1 has no bank, so the tap ends in the "updating" toast and starts nothing.
		ChaperTitleSecond noBank = tapItem(1);
		waitFor(() -> "题库正在更新中，敬请等待".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(noBank).getNextStartedActivity());

		server.stop();
		server = null;
		ChaperTitleSecond offline = tapItem(0);
		waitFor(() -> "网络超时，请连接网络".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(offline).getNextStartedActivity());
	}

	@Test
	public void bankFileThatCannotBeOpenedReportsTheFailure() {
		Handler handler = new Handler(Looper.getMainLooper());
		// The cache directory is not a bank file, so the import returns 0 and posts the given
		// message code 4 to the handler.
		assertEquals(0, ExamActivity.importQuestionFile(101, context.getCacheDir().getPath(), handler, 4, context));
		assertTrue(handler.hasMessages(4));
	}

	@Test
	public void deviceInfoIsTheDevicesIdOnEachCreate() {
		// Both creates must leave deviceInfo as md5Short of the telephony device id.
		Robolectric.buildActivity(ExamActivity.class).create();
		Robolectric.buildActivity(ExamActivity.class).create();
		assertEquals(ExamActivity.md5Short("860000000000001"), ExamActivity.deviceInfo);
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
		// With the device id cleared to null, create still sets a 16-character deviceInfo.
		Robolectric.buildActivity(ExamActivity.class).create();
		assertEquals(16, ExamActivity.deviceInfo.length());
	}

	@Test
	public void correctionsAtFirstStartChangeStoredAnswers() {
		openFirstItem();
		Robolectric.buildActivity(DoctorText.class).setup();
		// The corrections are applied after DoctorText starts, so the test waits until topic 2's
		// stored right answer becomes ABCD.
		waitFor(() -> "ABCD".equals(((Topic) new TopicLoader(context).loadTopics().get(2)).rightAnswer));
		List<Topic> t = new TopicLoader(context).loadTopics();
		assertTrue(t.get(2).analysis.endsWith("皮肤干燥多见于高血糖脱水。"));
		assertEquals("B", t.get(1).rightAnswer);
		assertTrue(t.get(1).analysis.contains("多发生于清晨"));
		// Topic 0 is left as imported.
		assertEquals("A", t.get(0).rightAnswer);
	}
}
