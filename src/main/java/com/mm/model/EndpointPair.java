/*
 * Named pair of Resolution values, fixed at construction since the fields are private and have no
 * setters.
 */
package com.mm.model;

public class EndpointPair {
	private String name;
	private Resolution first;
	private Resolution second;

	public EndpointPair(String name, Resolution first, Resolution second) {
		this.name = name;
		this.first = first;
		this.second = second;
	}

	public Resolution getFirst() {
		return first;
	}

	public Resolution getSecond() {
		return second;
	}

	public String getName() {
		return name;
	}

}
