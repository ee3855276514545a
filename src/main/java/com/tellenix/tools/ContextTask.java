/*
 * Base class that keeps a Context for subclasses to read through the protected field.
 */
package com.tellenix.tools;

import android.content.Context;

public class ContextTask {

	protected Context context;

	public ContextTask(Context context) {
		this.context = context;
	}
}
