/*
 * Shows text containing "<img" as HTML with newlines turned into <br> and pictures from
 * PictureImageGetter, and any other text as plain; null text throws on the contains call.
 */
package com.tellenix.tools;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

public class TextHelper {

	public static void setText(Context context, TextView view, String text) {
		if (text.contains("<img"))
			view.setText(Html.fromHtml(text.replace("\n", "<br>"), new PictureImageGetter(context), null));
		else
			view.setText(text);
	}
}
