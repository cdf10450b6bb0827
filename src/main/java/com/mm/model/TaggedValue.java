/*
 * Mutable holder combining a name, an arbitrary data object and an int type.
 */
package com.mm.model;

public class TaggedValue {
	public String name;
	public Object data;
	public int type;
}
