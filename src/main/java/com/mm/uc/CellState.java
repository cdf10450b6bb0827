package com.mm.uc;

/**
 * What a window shows, kept per window index so that it follows the window when the cells are
 * given other positions (page change, swap, maximise).
 */
class CellState {
	boolean wait;
	boolean refresh;
	boolean replay;
	boolean open;
	boolean help;
	boolean render;
	boolean recording;
	boolean scaled;
	/** The lit toolbar buttons (zoom, talk, record): null = off. */
	final IWindowComponent.FlashMode[] buttons = new IWindowComponent.FlashMode[3];
}
