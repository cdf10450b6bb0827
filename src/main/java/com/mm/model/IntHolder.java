/*
 * Mutable wrapper around a single int value.
 */
package com.mm.model;

public class IntHolder {
	public int value;
}
