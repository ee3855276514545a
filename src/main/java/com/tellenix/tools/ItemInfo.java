/*
 * Immutable triple of type name, group name and title, built only within this package.
 */
package com.tellenix.tools;

public class ItemInfo {

	private String typeName;
	private String groupName;
	private String title;

	ItemInfo(String typeName, String groupName, String title) {
		this.typeName = typeName;
		this.groupName = groupName;
		this.title = title;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getTitle() {
		return title;
	}
}
