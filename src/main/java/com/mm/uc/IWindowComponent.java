package com.mm.uc;

import com.mm.Api.Camera;
import com.mm.Api.Time;

import java.util.Map;

/**
 * The multi-window video component (PlayWindow) as the app's controllers use it.
 * Window indexes are camera slots; positions are display places (page p shows positions
 * p*split .. p*split+split-1). Player status: 0 playing, 1 stopped, 2 paused.
 */
public interface IWindowComponent {

	/** How a toolbar button is lit: steadily (Normal) or blinking every 500 ms (Flash). */
	enum FlashMode {
		Normal, Flash
	}

	void init(int maxWinCount, int splitNumber, int mode);

	void setWindowListener(IWindowListener listener);

	void setPlayerEventListener(IPlayerEventListener listener);

	void setWindowPolicy(WindowPolicy policy);

	void setFreezeMode(boolean freeze);

	void setCellMoveFlag(boolean enable);

	void setUIControlMode(int mode, int value);

	void addStrategy(int event, int index, int state);

	// cameras
	void addCamera(int winIndex, Camera camera);

	void removeCamera(int winIndex);

	void clearCameras();

	void clearCameras(int count);

	Camera getCamera(int winIndex);

	Map<Integer, Camera> getAllCameras();

	boolean isCameraExist(int winIndex);

	boolean isCameraMapEmpty();

	void addBrotherCamera(int winIndex, int offset, Camera camera);

	Camera getBrotherCamera(int winIndex);

	void switchPlayer(int winIndex, boolean toBrother);

	void addFlag(int winIndex, String key, Object value);

	Object getFlag(int winIndex, String key);

	// play control
	int play(int winIndex);

	void playAsync(int winIndex);

	void playCurPageAsync();

	int stop(int winIndex);

	void stopAsync(int winIndex);

	void stopCurPageAsync();

	int pause(int winIndex);

	void pauseAsync(int winIndex);

	int resume(int winIndex);

	void resumeAsync(int winIndex);

	int seek(int winIndex, Time time);

	void seekAsync(int winIndex, Time time);

	void playNextFrame(int winIndex);

	void playContinuousFrame(int winIndex);

	void setPlaySpeed(int winIndex, float speed);

	float getPlaySpeed(int winIndex);

	int getPlayerStatus(int winIndex);

	long getCurTime(int winIndex);

	boolean isStreamPlayed(int winIndex);

	int getWinIndexByPlayHandle(long playHandle);

	// audio, snapshot, record
	boolean playAudio(int winIndex);

	boolean stopAudio(int winIndex);

	void closeAllAudio();

	int snapShot(int winIndex, String path);

	int startRecordEx(int winIndex, String path, int type, long freeBytes);

	void stopRecord(int winIndex);

	boolean isRecording(int winIndex);

	// layout and selection
	int getSelectedWindowIndex();

	void setCellSelected(int winIndex);

	void setSplitMode(int splitNumber);

	int getPageCellNumber();

	int getSplitNumber();

	int getCurrentPage();

	int getWinIndex(int position);

	int getWinPosition(int winIndex);

	void maximizeWindow(int winIndex);

	void resumeWindow(int winIndex);

	ICellWinow getWindow(int winIndex);

	void enableEZoom(int winIndex);

	void disableEZoom(int winIndex);

	void enablePTZ(int winIndex);

	boolean enableFishEye(int winIndex);

	void disableFishEye(int winIndex);

	float getScale(int winIndex);

	void setIdentity(int winIndex);

	// toolbar
	void setToolbarText(int winIndex, String text);

	void cleanToolbarText(int winIndex);

	void startToolbarBtnFlash(int winIndex, int btnIndex, FlashMode mode);

	void stopToolbarBtnFlash(int winIndex, int btnIndex, FlashMode mode);

	void showPlayRander(int winIndex);

	void hidePlayRander(int winIndex);
}
