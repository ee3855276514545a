/*
 * Loads the exam_data.json asset into static maps keyed by name: chapters from its chapters array
 * and compass outlines from its compass array. setContext must run before either load, because
 * readData opens the asset through the static context. Both maps are LinkedHashMaps, so getItem
 * searches chapters in file order and returns the first section item or exam item whose id
 * matches. Load failures are only printed, and entries put before the failure remain in the map.
 */
package com.tellenix.tools;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class ExamDataManager {

	private static ExamDataManager instance = new ExamDataManager();
	private static Context context;
	private static Map<String, Chapter> chapters = new LinkedHashMap<String, Chapter>();
	private static Map<String, CompassOutline> compass = new LinkedHashMap<String, CompassOutline>();

	public static ExamDataManager getInstance() {
		return instance;
	}

	public void setContext(Context context) {
		ExamDataManager.context = context;
	}

	/**
	 * Reads the whole asset into memory and decodes it as UTF-8 before parsing; each load call
	 * reads and parses the file again.
	 */
	private static JSONObject readData() throws Exception {
		InputStream in = context.getAssets().open("exam_data.json");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		in.close();
		return new JSONObject(out.toString("UTF-8"));
	}

	public void loadChapters() {
		try {
			JSONArray array = readData().getJSONArray("chapters");
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				// A repeated name replaces the earlier chapter but keeps that chapter's first
				// position in iteration order.
				chapters.put(json.getString("name"), new Chapter(json));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void loadCompass() {
		try {
			JSONArray array = readData().getJSONArray("compass");
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				compass.put(json.getString("name"), new CompassOutline(json));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Chapter getChapter(String name) {
		return chapters.get(name);
	}

	public static CompassOutline findContent(String name) {
		return compass.get(name);
	}

	/**
	 * Within each chapter, section items are checked before exam items. For a match in an exam,
	 * the exam id takes the place of the section title. Returns null when no id matches.
	 */
	public static ItemInfo getItem(int typeId) {
		for (Map.Entry<String, Chapter> entry : chapters.entrySet()) {
			for (Section section : entry.getValue().getSections()) {
				for (SectionItem item : section.getItems()) {
					if (item.getId() == typeId) {
						return new ItemInfo(entry.getKey(), section.getTitle(), item.getName());
					}
				}
			}
			for (Exam exam : entry.getValue().getExams()) {
				for (TestItem item : exam.getItems()) {
					if (item.getId() == typeId) {
						return new ItemInfo(entry.getKey(), exam.getId(), item.getName());
					}
				}
			}
		}
		return null;
	}
}
