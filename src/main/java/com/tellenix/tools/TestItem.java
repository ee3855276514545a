/*
 * SectionItem subtype built from the same JSON, used for the items of an Exam.
 */
package com.tellenix.tools;

import org.json.JSONException;
import org.json.JSONObject;

public class TestItem extends SectionItem {

	TestItem(JSONObject json) throws JSONException {
		super(json);
	}
}
