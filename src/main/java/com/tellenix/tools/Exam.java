/*
 * Parses one exam from JSON, reading "id", "name", a numeric "score" and an "items" array of
 * TestItem in order. Being Serializable lets an Exam travel as an Intent extra. getItems returns
 * the live list, not a copy.
 */
package com.tellenix.tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Exam implements Serializable {

	private String id;
	private String name;
	private double score;
	private List<TestItem> items = new ArrayList<TestItem>();

	Exam(JSONObject json) throws JSONException {
		id = json.getString("id");
		name = json.getString("name");
		// getDouble accepts a number or a numeric string; a missing or non-numeric value throws
		// JSONException.
		score = json.getDouble("score");
		JSONArray array = json.getJSONArray("items");
		for (int i = 0; i < array.length(); i++) {
			items.add(new TestItem(array.getJSONObject(i)));
		}
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public double getScore() {
		return score;
	}

	public List<TestItem> getItems() {
		return items;
	}
}
