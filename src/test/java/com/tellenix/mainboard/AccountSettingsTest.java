/*
 * Covers password change, recharge by code, the payment screens, feedback upload and the about
 * page, using AccountTestBase's walk through the real screens. modifyPassword and charge open
 * their screens from the main screen and submit, and each test checks the resulting toast, the
 * stored user fields or the files the server receives.
 */
package com.tellenix.mainboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.tellenix.alipay.ExternalPartner;
import com.tellenix.database.AccountDao;
import com.tellenix.exam.ExamActivity;
import com.tellenix.neikehuli.R;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.StandInServer;

public class AccountSettingsTest extends AccountTestBase {

	ModifyPwdActivity modifyPassword(ExamMainActivity main, String current, String fresh, String again) throws Exception {
		// The password screen is reached through security settings and its third row.
		ModifyPwdActivity modify = tap(tap(main, R.id.layout_security_settings), R.id.more_page_row3);
		type(modify, R.id.nowpwdedit, current);
		type(modify, R.id.newpwdedit, fresh);
		type(modify, R.id.newpwdsure, again);
		modify.findViewById(R.id.modify_submit).performClick();
		return modify;
	}

	@Test
	public void modifyPasswordStoresNewKey() throws Exception {
		ExamMainActivity main = register(start(), "nurse05", "secret5");
		modifyPassword(main, "secret5", "newpass5", "newpass5");
		waitForToast("密码修改成功！");
		// The stored key changes to md5Short of the new password, and the sign-in below checks
		// that it works.
		assertEquals(ExamActivity.md5Short("newpass5"), AccountDao.getUserInfoField(context, 2));
		signIn(logOff(main), "nurse05", "newpass5");
	}

	@Test
	public void modifyPasswordChecks() throws Exception {
		ExamMainActivity main = start();
		modifyPassword(main, "secret6", "newpass6", "newpass6");
		// A guest is refused before any field is checked.
		assertEquals("非注册用户，不能改密码", toast());
		main = register(main, "nurse06", "secret6");
		// The cases are an empty current password, a wrong current password, a five-character new
		// one, and two entries that differ.
		String[][] cases = { { "", "newpass6", "newpass6", "密码不能为空" },
				{ "wrong66", "newpass6", "newpass6", "您的当前密码不正确！" },
				{ "secret6", "short", "short", "密码过短，为了保证您密码安全，请设六位以上！" },
				{ "secret6", "newpass6", "newpass7", "两次输入的密码不一致！" } };
		for (String[] c : cases) {
			modifyPassword(main, c[0], c[1], c[2]);
			assertEquals(c[3], toast());
		}
	}

	SoftRegister charge(ExamMainActivity main, String cdKey) throws Exception {
		SoftRegister pay = tap(main, R.id.soft_register);
		type(pay, R.id.edtCDcode, cdKey);
		pay.findViewById(R.id.sure_btnActivation).performClick();
		return pay;
	}

	@Test
	public void cdKeyGoesToServerAndPaymentLeavesAccountUnpaid() throws Exception {
		SoftRegister pay = charge(register(start(), "nurse07", "secret7"), "CD-0007");
		// The server rejects the code, so the toast is awaited.
		waitForToast("充值码不正确，请您输入正确的充值码");
		ExternalPartner partner = tap(pay, R.id.layout_unionpay);
		((ViewGroup) partner.findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertTrue(partner.isFinishing());
		assertEquals("0", ExamActivity.registerStatus);
		assertEquals("0", AccountDao.getUserInfoField(context, 3));
	}

	@Test
	public void rechargeMessagesForGuestAndVip() throws Exception {
		ExamMainActivity main = start();
		SoftRegister pay = charge(main, "CD-0008");
		// A guest is refused at once, with no server call.
		assertEquals("请注册后再来充值，我们将为您提供最优质的服务！！！", toast());
		pay.findViewById(R.id.layout_unionpay_single).performClick();
		assertEquals("您还没有注册，请先注册再支付!", toast());

		main = register(main, "nurse08", "secret8");
		server.setVip("nurse08");
		charge(main, "CD-0008");
		// The server knows the account is VIP but the app does not yet, so the refusal comes from
		// the server.
		waitForToast("此用户名已经充值过，无须再充值！！！");

		pay = charge(signIn(logOff(main), "nurse08", "secret8"), "CD-0008");
		// After signing in again the app holds the VIP status locally and refuses at once.
		assertEquals("您已成为VIP用户，无需再购买充值码!", toast());
		pay.findViewById(R.id.layout_unionpay).performClick();
		assertEquals("您已成为VIP用户，无需再支付!", toast());
	}

	@Test
	public void feedbackCarriesCurrentQuestionAndText() throws Exception {
		ExamMainActivity main = start();
		// The current bank and question set here are sent with the advice.
		ExamActivity.currentDataBaseType = 101;
		ExamActivity.currentQuestionId = 7;
		FeedbackActivity feedback = tap(main, R.id.layout_error_feedback);
		feedback.findViewById(R.id.submit_btn).performClick();
		// Empty advice is refused, then advice without a contact way; only with both filled does
		// the screen finish.
		assertEquals("建议不能为空", toast());
		type(feedback, R.id.error_describe_edit, "答案应为B");
		feedback.findViewById(R.id.submit_btn).performClick();
		assertEquals("请您填写一下您的联系方式，我们会在采纳您建议后及时告知您的", toast());
		type(feedback, R.id.edit_contactWay, "13800000000");
		feedback.findViewById(R.id.submit_btn).performClick();
		assertTrue(feedback.isFinishing());

		java.lang.reflect.Field workDir = StandInServer.class.getDeclaredField("workDir");
		workDir.setAccessible(true);
		File advice = new File((File) workDir.get(server), "advice.txt");
		waitFor(advice::exists);
		// The server appends one line per report: user name, then bank, question and text joined
		// by &, then the contact way, split by #.
		assertEquals("guestNeiKeHuLi#101&7&答案应为B#13800000000\n",
				new String(Files.readAllBytes(advice.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void aboutShowsVersion() throws Exception {
		Activity about = tap(start(), R.id.layout_about);
		assertEquals("版本号：1.0", text(about, R.id.tv_about_version));
	}
}
