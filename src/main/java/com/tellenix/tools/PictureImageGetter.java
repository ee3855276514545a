/*
 * Supplies images for Html.fromHtml by loading the img source name from the Picture folder under
 * the storage directory. The bounds are scaled by display density, so an intrinsic width of 100
 * becomes 200 at density 2. A file that is missing or cannot be decoded yields null.
 */
package com.tellenix.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.tellenix.exam.ExamActivity;

class PictureImageGetter implements Html.ImageGetter {

	final Context context;

	PictureImageGetter(Context context) {
		this.context = context;
	}

	@Override
	public Drawable getDrawable(String source) {
		Drawable drawable = Drawable.createFromPath(ExamActivity.storageDir + "Picture/" + source);
		if (drawable != null) {
			float density = context.getResources().getDisplayMetrics().density;
			drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * density),
					(int) (drawable.getIntrinsicHeight() * density));
		}
		return drawable;
	}
}
