/*
 * Keeps link navigation inside the CompassContent WebView by loading each URL the page tries to
 * open into the same view; returning true tells WebView the load was handled.
 */
package com.tellenix.exam;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CompassContentWebViewClient extends WebViewClient 
{
	final CompassContent activity;


	CompassContentWebViewClient(CompassContent activity)
	{
		this.activity = activity;
	}


	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) 
	{   
        view.loadUrl(url);    
        return true;   
	} 
	
}
