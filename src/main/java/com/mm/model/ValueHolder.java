/*
 * Serializable wrapper around a single int with a setter.
 */
package com.mm.model;

import java.io.Serializable;

public class ValueHolder implements Serializable {
	public int value;

	public void setValue(int value) {
		this.value = value;
	}
}
