/*
 * Holds one named setting; value defaults to "0", version to 1.
 */
package com.mm.model;

public class SettingsEntry {

	public String name;
	public String value = "0";
	public int version = 1;
}
