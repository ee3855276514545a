/*
 * Immutable holder for one child name, created only within this package.
 */
package com.tellenix.tools;

public class CompassChild {

	private String name;

	CompassChild(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
