/*
 * Mutable holder pairing an int number with a text string.
 */
package com.mm.model;

public class NamedValue {
	public int number;
	public String text;
}
