package com.mm.android.direct.gdmssphone;

public interface Refreshable {
	void refresh();
}
