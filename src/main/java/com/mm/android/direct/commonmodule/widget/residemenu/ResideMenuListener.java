package com.mm.android.direct.commonmodule.widget.residemenu;

public interface ResideMenuListener {
	void openMenu();

	void closeMenu();
}
