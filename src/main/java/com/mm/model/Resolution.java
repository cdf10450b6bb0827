package com.mm.model;

public class Resolution {
	private int width;
	private int height;

	public Resolution(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public boolean matches(int width, int height) {
		return this.width == width && this.height == height;
	}

}
