/*
 * Holds the groups of one compass entry, with one CompassGroup per object of the JSON groups
 * array, in array order; a missing groups key makes the constructor throw JSONException.
 */
package com.tellenix.tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CompassOutline {

	private List<CompassGroup> groups = new ArrayList<CompassGroup>();

	CompassOutline(JSONObject json) throws JSONException {
		JSONArray array = json.getJSONArray("groups");
		for (int i = 0; i < array.length(); i++) {
			groups.add(new CompassGroup(array.getJSONObject(i)));
		}
	}

	public List<CompassGroup> getGroups() {
		return groups;
	}
}
