/*
 * Callbacks through which a preview component reports its state changes to a listener.
 */
package com.mm.android.direct.door;

public interface DoorPreviewListener {
	void onToggle(boolean active);
	void onClose();
	void onSizeChanged(int width, int height);
	void onStateChanged(int channel, boolean playing);
	void onPageChanged(int page);
	void onSelect(int index);
	void onTimeChanged(long timestamp);
}
