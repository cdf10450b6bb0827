package com.mm.uc;

import android.view.View;
import android.widget.TextView;

/**
 * The skin of a PlayWindow (PlayWindowResource reads it from the layout's attributes).
 */
public interface IResource {

	enum ResourceType {
		BarType_Text, Reflash_Image, Replay_Image, Open_Image,
		Cloud_LeftImage, Cloud_LeftDownImage, Cloud_LeftUpImage,
		Cloud_RightImage, Cloud_RightUpImage, Cloud_RightDownImage,
		Cloud_UpImage, Cloud_DownImage, Cloud_InImage, Cloud_OutImage,
		HelpBack_Text, HelpBack_Text_BG
	}

	int getImageBtnGap();

	int getImageBtnPaddingRight();

	int getResourceID(ResourceType resource);

	int getTextPaddingLeft();

	int getToolbarHeight();

	int getToolbarImageID(int toolbarIndex, String imageRes, boolean isNormal);

	/** True when the toolbar is at the top of a cell. */
	boolean getToolbarPosFlag();

	int getWindowMoveFlag();

	boolean isToolbarTextMarquee();

	void setControlImage(ResourceType resource, View view);

	void setControlText(ResourceType resource, View view);

	void setPlayWinBackground(View view);

	void setSurfaceFocusBackground(View view);

	void setSurfaceNormalBackground(View view);

	void setToolbarFocusBackground(View view);

	void setToolbarNormalBackground(View view);

	void setToolbarProperty(TextView view);
}
