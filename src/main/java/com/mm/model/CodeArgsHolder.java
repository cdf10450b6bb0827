/*
 * Mutable holder pairing an integer code with an argument array.
 */
package com.mm.model;

public class CodeArgsHolder {
	public int code;
	public Object[] args;
}
