/*
 * Playback presenter for playing a single local file in window 0 of the play window. It sets
 * freeze mode and turns off cell moving on the window. It flashes toolbar button 0 while the view
 * is zoomed in and resets the zoom on a double-tap. File start and end times go to an optional
 * listener, which is registered together with the base listener.
 */
package com.mm.android.direct.cctv.localfile;

import com.mm.Api.FileCamera;
import com.mm.Api.Time;
import com.mm.android.direct.cctv.playback2.PlaybackPresenter;
import com.mm.uc.IWindowComponent;
import com.mm.uc.PlayWindow;

public class FilePlayController extends PlaybackPresenter {

    private FileTimeListener fileListener;

    /**
     * Returns -1 when no play window is attached. Otherwise it puts a file camera for the path
     * into window 0 and returns whatever play(0) reports.
     */
    public int playFile(String filePath) {
        if (playWindow == null) {
            return -1;
        } else {
            FileCamera camera = new FileCamera();
            camera.setFilePath(filePath);
            playWindow.addCamera(0, camera);
            return playWindow.play(0);
        }
    }

    @Override
    public void release2() {
        clearAll();
        fileListener = null;
        super.release2();
    }

    public void setFileListener(FileTimeListener listener) {
        setListener(listener);
        this.fileListener = listener;
    }

	@Override
    public void setPlayWindow( PlayWindow window ) {
	    super.setPlayWindow( window );
	    // Applied after the base call, which this code relies on to have set playWindow.
	    playWindow.setFreezeMode(true);
        playWindow.setCellMoveFlag(false);
    }

	@Override
    public void onEZooming( int windowIndex, float zoomValue ) {
	    super.onEZooming( windowIndex, zoomValue );
	    if ( playWindow != null ) {
            // A zoom value of 1.0 or less counts as unzoomed and stops the flash; any larger
            // value, such as 1.5, starts it.
            if ( zoomValue <= 1.0f ) {
                playWindow.stopToolbarBtnFlash( windowIndex, 0, IWindowComponent.FlashMode.Normal );
            } else {
                playWindow.startToolbarBtnFlash( windowIndex, 0, IWindowComponent.FlashMode.Normal );
            }
        }
    }

	@Override
    public void onFileTime( int windowIndex, Time startTime, Time endTime ) {
	    super.onFileTime( windowIndex, startTime, endTime );
	    if ( fileListener != null ) {
	        fileListener.onFileTime( windowIndex, startTime, endTime );
        }
    }
	
	@Override
    public boolean onWindowDBClick( int windowIndex, int screenMode ) {
		// If the window is scaled above 1, a double-tap restores identity scale and stops the zoom
		// flash. The method returns false either way.
		if (playWindow.getScale(windowIndex) > 1) {
            playWindow.setIdentity(windowIndex);
            playWindow.stopToolbarBtnFlash( windowIndex, 0, IWindowComponent.FlashMode.Normal );
        }
	    return false;
    }
	
}
