/*
 * Mutable holder pairing an integer code with an arbitrary payload object.
 */
package com.mm.model;

public class CodePayload {
	public Object payload;
	public int code;
}
