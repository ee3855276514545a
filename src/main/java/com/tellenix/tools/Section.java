/*
 * Parses a titled section from JSON, using "title" and an "items" array of SectionItem in order; a
 * missing key throws JSONException. Being Serializable lets a Section travel as an Intent extra.
 */
package com.tellenix.tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Section implements Serializable {

	private String title;
	private List<SectionItem> items = new ArrayList<SectionItem>();

	Section(JSONObject json) throws JSONException {
		title = json.getString("title");
		JSONArray array = json.getJSONArray("items");
		for (int i = 0; i < array.length(); i++) {
			items.add(new SectionItem(array.getJSONObject(i)));
		}
	}

	public String getTitle() {
		return title;
	}

	public List<SectionItem> getItems() {
		return items;
	}
}
