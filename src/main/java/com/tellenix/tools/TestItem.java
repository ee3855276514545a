package com.tellenix.tools;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

public class TestItem implements Serializable {

	private int id;
	private String name;

	TestItem(JSONObject json) throws JSONException {
		id = json.getInt("id");
		name = json.getString("name");
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
