/*
 * Mutable holder pairing a count with an enabled flag.
 */
package com.mm.model;

public class CountFlag {
	public int count;
	public boolean enabled;
}
