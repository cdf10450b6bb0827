package com.mm.model;

public class EndpointPair {
	private String name;
	private Endpoint first;
	private Endpoint second;

	public EndpointPair(String name, Endpoint first, Endpoint second) {
		this.name = name;
		this.first = first;
		this.second = second;
	}

	public Endpoint getFirst() {
		return first;
	}

	public Endpoint getSecond() {
		return second;
	}

	public String getName() {
		return name;
	}

}
