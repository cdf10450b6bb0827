/*
 * Mutable holder pairing an int status with a parameter array.
 */
package com.mm.model;

public class StatusParams {
	public int status;
	public Object[] params;
}
