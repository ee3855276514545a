/*
 * Parses one chapter from JSON, turning the "sections" and "exams" arrays into Section and Exam
 * objects in array order. Both keys are required, and getJSONArray throws JSONException if either
 * is missing. The getters return the live lists, not copies.
 */
package com.tellenix.tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Chapter {

	private List<Section> sections = new ArrayList<Section>();
	private List<Exam> exams = new ArrayList<Exam>();

	Chapter(JSONObject json) throws JSONException {
		JSONArray array = json.getJSONArray("sections");
		for (int i = 0; i < array.length(); i++) {
			sections.add(new Section(array.getJSONObject(i)));
		}
		array = json.getJSONArray("exams");
		for (int i = 0; i < array.length(); i++) {
			exams.add(new Exam(array.getJSONObject(i)));
		}
	}

	public List<Section> getSections() {
		return sections;
	}

	public List<Exam> getExams() {
		return exams;
	}
}
