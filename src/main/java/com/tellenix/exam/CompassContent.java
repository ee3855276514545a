/*
 * Displays one content page in a WebView, chosen from the "Title", "Item" and "url" intent extras.
 * For five known Title values, the "url" extra plus ".html" is loaded from a matching assets
 * folder. For the video title, the raw "url" extra is loaded with JavaScript, plugins and file
 * access enabled, and a toast is shown unless ExamActivity.registerStatus equals "9". The WebView
 * follows the activity lifecycle through onPause, onResume and onDestroy. The back key walks the
 * page history before closing with RESULT_OK.
 */
package com.tellenix.exam;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.tellenix.neikehuli.R;

public class CompassContent extends Activity {

	private TextView titleView;
	private ImageButton backButton;
	private WebView webView;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.exam_compass_content);

		titleView = (TextView) findViewById(R.id.app_title);

		// 获取上一个页面的宏大标题和其中某标题字符串，以及url额htm文件名，不带html
		String bigTitle = getIntent().getStringExtra("Title");
		String title = getIntent().getStringExtra("Item");
		titleView.setText(title);

		backButton = (ImageButton) findViewById(R.id.back_button);
		backButton.setOnClickListener(new CompassContentCloseListener(this));

		webView = (WebView) findViewById(R.id.webViewOutline);

		// 设置可以支持缩放
		webView.getSettings().setBuiltInZoomControls(true); // 设置出现放大缩小按钮

		String url = getIntent().getStringExtra("url") + ".html";// 将url加上.html后缀即为assets里面的文件名

		// Each branch is an independent if, and the titles differ, so at most one matches; an
		// unmatched title leaves the WebView blank.
		if (bigTitle.compareTo("考试大纲") == 0) {
			webView.loadUrl("file:///android_asset/kaoshidagang/" + url);
		}
		if (bigTitle.compareTo("考试经验") == 0) {
			webView.loadUrl("file:///android_asset/kaoshijinyan/" + url);
		}
		if (bigTitle.compareTo("考点速记") == 0) {
			webView.loadUrl("file:///android_asset/kaodiansuji/" + url);
		}
		if (bigTitle.compareTo("考前必读") == 0) {
			webView.loadUrl("file:///android_asset/kaoqianbidu/" + url);
		}
		// This title reads the page from the root of assets rather than from a subfolder.
		if (bigTitle.compareTo("注册") == 0) {
			webView.loadUrl("file:///android_asset/" + url);
		}
		if (bigTitle.compareTo("课程视频") == 0) {

			if (ExamActivity.registerStatus.compareTo("9") != 0)
				Toast.makeText(getApplicationContext(), "充值成为VIP将能看到更多的视频课程", Toast.LENGTH_SHORT).show();

			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);

			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			webView.getSettings().setAllowFileAccess(true);

			webView.getSettings().setDefaultTextEncodingName("UTF-8");

			webView.getSettings().setLoadWithOverviewMode(true);
			// 自适应屏幕
			webView.getSettings().setUseWideViewPort(true);

			webView.setVisibility(View.VISIBLE);

			webView.setWebChromeClient(new WebChromeClient());
			webView.setWebViewClient(new CompassContentWebViewClient(this));
			// Video pages use the extra as a full URL, without the ".html" suffix added above.
			url = getIntent().getStringExtra("url");
			webView.loadUrl(url);
		}
	}

	public void onDestroy() {
		super.onDestroy();
		webView.destroy();
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With history available, back navigates inside the WebView; otherwise back sets RESULT_OK
		// and finishes.
		if (webView.canGoBack() && (keyCode == KeyEvent.KEYCODE_BACK))// 表示按返回键
		{
			webView.goBack(); // 后退
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK)// 表示按返回键
			{
				setResult(RESULT_OK);
				this.finish();
			}
		}
		// Back is always reported as handled; other keys fall through to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event); // 返回键已处理
	}

	public void onPause() {
		super.onPause();
		webView.onPause();
	}

	public void onResume() {
		super.onResume();// 回前台
		webView.onResume();

	}
}
