/*
 * Exposes a single public static long, time, initialized to zero.
 */
package com.mm.uc;

public class Test {
	public static long time = 0;
}
