/*
 * Mutable holder for a low and a high int value.
 */
package com.mm.model;

public class IntRange {
	public int lowValue;
	public int highValue;
}
