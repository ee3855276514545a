/*
 * Parses a titled group from JSON, using the "title" string and the "children" array. Each child
 * entry is wrapped in a CompassChild, in order. A missing key throws JSONException.
 */
package com.tellenix.tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CompassGroup {

	private String title;
	private List<CompassChild> children = new ArrayList<CompassChild>();

	CompassGroup(JSONObject json) throws JSONException {
		title = json.getString("title");
		JSONArray array = json.getJSONArray("children");
		for (int i = 0; i < array.length(); i++) {
			children.add(new CompassChild(array.getString(i)));
		}
	}

	public String getTitle() {
		return title;
	}

	public List<CompassChild> getChildren() {
		return children;
	}
}
