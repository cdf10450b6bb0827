package com.mm.android.direct.commonmodule.widget;

public class CommonDef {
	/** Screen density, as DragState.density. */
	public static float DENISTY = DragState.density;
}
