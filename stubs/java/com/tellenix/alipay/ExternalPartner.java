// Stand-in for the payment screen of the outside billing service: it takes no payment and charges nothing.
package com.tellenix.alipay;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class ExternalPartner extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		TextView messageView = new TextView(this);
		messageView.setGravity(Gravity.CENTER);
		messageView.setText("支付服务不可用，账户未充值");
		messageView.setOnClickListener(this);
		setContentView(messageView);
		setResult(RESULT_CANCELED);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
