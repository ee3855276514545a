/*
 * Recharge screen. Its two payment layouts share one click path, which checks ExamActivity's
 * static state and then starts ExternalPartner for a result, passing the tapped layout's id as the
 * "value" extra. The activation and back buttons use separate listener classes, each given this
 * activity. submitCdKey sends the stored name and key, together with a given value, through
 * AccountDao.updateUserInfo. SoftRegisterHandler, also given this activity, receives the message
 * posted from onClick.
 */
package com.tellenix.mainboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tellenix.alipay.ExternalPartner;
import com.tellenix.database.AccountDao;
import com.tellenix.exam.ExamActivity;
import com.tellenix.neikehuli.R;

import java.net.Socket;

public class SoftRegister extends Activity implements OnClickListener{
	private TextView titleText;
	private ImageButton backButton;
	Button activateButton;
	EditText cdKeyEdit;
	String cdKey;
	private LinearLayout unionpaySingleLayout;
	private LinearLayout unionpayLayout;
	Handler handler = new SoftRegisterHandler(this);
	Socket socket;
	public void showToast(String text)
	{
		Toast.makeText(this, text, 0).show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.softpay);
		titleText = (TextView)findViewById(R.id.app_title);
		titleText.setText("软件充值");
		backButton 			 = (ImageButton) findViewById(R.id.back_button);
		activateButton 		 = (Button)findViewById(R.id.sure_btnActivation);
		cdKeyEdit 			 = (EditText)findViewById(R.id.edtCDcode);
		cdKey 				 = "";
		unionpaySingleLayout = (LinearLayout) findViewById(R.id.layout_unionpay_single);
		unionpayLayout 		 = (LinearLayout) findViewById(R.id.layout_unionpay);
		unionpaySingleLayout.setOnClickListener(this);
		unionpayLayout.setOnClickListener(this);
		backButton.setOnClickListener(new SoftRegisterCloseListener(this));
		activateButton.setOnClickListener(new SoftRegisterChargeListener(this));
	}
	public void submitCdKey(String value) {
		AccountDao.updateUserInfo(ExamActivity.guestUserName,ExamActivity.guestUserKey,value,this);


	}
	@Override
	public void onClick(View v) {
		// The id is kept because the two layouts share one case but must still pass different ids
		// in the extra.
		int rid = v.getId();
		switch (v.getId()) {
		case R.id.layout_unionpay_single:
		case R.id.layout_unionpay:
			// When questionIndex is 1, a message with what 0 goes to the handler first; the checks
			// below still run afterwards.
			if(ExamActivity.questionIndex == 1)
			{
				Message msg = Message.obtain();
				msg.what = 0;
				handler.sendMessage(msg);
			}			
			// A registerStatus of "9" gets the already-VIP message and no payment, and a guest
			// gets the register-first message. Only other registered users reach ExternalPartner.
			if(ExamActivity.registerStatus.compareTo("9")==0)
			{
				showToast("您已成为VIP用户，无需再支付!");

			}else
			{
				if(ExamActivity.guestUserName.compareTo("guestNeiKeHuLi")==0)
				{
					showToast("您还没有注册，请先注册再支付!");
					
				}else{
					Intent intent = new Intent(SoftRegister.this, ExternalPartner.class);
					intent.putExtra("value",rid );
					startActivityForResult(intent, 0);
				}								
			}
			break;
		}
	}


}
