/*
 * Turns touches on the map image into one-finger panning and two-finger pinch zooming, and moves
 * the channel marker views along with the image. A down event records the image matrix in
 * startMatrix and picks touchMode. Each move rebuilds currentMatrix from that snapshot and places
 * the marker views, but leaves stored positions alone. The up event writes the gesture's result
 * into the activity's centerPoint, baseScale and each marker's spot coordinates. Pinching below
 * the activity's fitting scale resets the image to fit and re-lays every marker.
 */
package com.mm.android.direct.cctv.emap;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.mm.android.direct.evoplusLite.R;

class EMapTouchListener implements View.OnTouchListener {

	/**
	 * Snapshot taken at gesture start; each move restarts from it, so offsets and scales are
	 * totals since the down event rather than accumulated steps.
	 */
	private Matrix startMatrix;
	private Matrix currentMatrix;

	float startDistance;
	float distance;
	/**
	 * 0 means idle, 1 means one-finger pan, 2 means two-finger pinch.
	 */
	int touchMode;
	float midX;
	float midY;
	float downX;
	float downY;
	/**
	 * Clamped pan offset from the last move, replayed onto the stored coordinates on up.
	 */
	float deltaX;
	float deltaY;
	/**
	 * Ratio from the last pinch move, reused on up to commit the zoom.
	 */
	float scale;

	final EMapManagerActivity activity;

	EMapTouchListener(EMapManagerActivity activity) {
		this.activity = activity;
		startMatrix = new Matrix();
		currentMatrix = new Matrix();
		touchMode = 0;
	}

	/**
	 * Needs at least two pointers; fingers at (0,0) and (30,40) give 50.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Fingers at (100,200) and (300,400) give a midpoint of (200,300).
	 */
	private void midPoint(MotionEvent event) {
		midX = event.getX(0) + event.getX(1);
		midY = event.getY(0) + event.getY(1);
		midX /= 2;
		midY /= 2;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// ignore touches while the progress dialog is showing
		if (null != activity.progressDialog7 && activity.progressDialog7.isShowing()) {
			return false;
		}

		if (null == activity.bitmap) {
			activity.showToast(R.string.emap_image_invalid);
			return false;
		}

		// The up handler writes into centerPoint, so gestures are declined until it exists and no
		// reload is pending.
		if (activity.needsReload || null == activity.centerPoint) {
			return false;
		}

		final ImageView imageView = activity.imageView;

		// Masking strips the pointer index bits, so a second finger's POINTER_DOWN or POINTER_UP
		// matches these cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				// Cleared so a tap with no move does not replay the previous gesture's offset on
				// up.
				deltaX = 0;
				deltaY = 0;

				// Handle touch mode
				if (event.getPointerCount() <= 1) {
					touchMode = 1;
				} else {
					touchMode = 2;
				}

				// Handle grab mode
				if (event.getPointerCount() <= 2) {
					if (touchMode == 1) {
						startMatrix.set(imageView.getImageMatrix());
						downX = event.getX();
						downY = event.getY();
					} else if (touchMode == 2) {
						startDistance = spacing(event);
						midPoint(event);
						startMatrix.set(imageView.getImageMatrix());
						float[] matrixValues = new float[9];
						startMatrix.getValues(matrixValues);
						// X scale at pinch start, used by the memory estimate in the move handler.
						activity.fillScale = matrixValues[Matrix.MSCALE_X];
					}
				}
			break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				// The count still includes the lifting finger, so lifting one of two fingers
				// reports 2.
				if (event.getPointerCount() <= 2) {
					// Scale or Move by deltaX and deltaY

					if (touchMode == 2) {
						// Zoomed out below the fitting scale: reset the image to fit the window
						float[] matrixValues = new float[9];
						currentMatrix.getValues(matrixValues);
						// The pinch ended below the fitting scale: restore the fitting matrix,
						// recentre it in the visible layout area and rebuild every marker from its
						// ratio.
						if (activity.scale > matrixValues[Matrix.MSCALE_X]) {
							currentMatrix.set(activity.imageMatrix);

							Rect outRect = new Rect();
							activity.layout.getGlobalVisibleRect(outRect);
							int rectCenterX = (outRect.left + outRect.right) / 2;
							// titleOffset is removed before halving; for a rect from 0 to 1000
							// with an offset of 100 the centre is 450.
							int rectCenterY = (outRect.top + outRect.bottom - activity.titleOffset) / 2;
							activity.centerPoint.posX = rectCenterX;
							activity.centerPoint.posY = rectCenterY;

							int count = activity.channelMarkers.size();
							float imgWidth = activity.bitmap.getWidth() * activity.scale;
							float imgHeight = activity.bitmap.getHeight() * activity.scale;

							// Left, Right, Top, Bottom
							int L = (int) (rectCenterX - imgWidth / 2);
							int R = (int) (rectCenterX + imgWidth / 2);
							int T = (int) (rectCenterY - imgHeight / 2);
							int B = (int) (rectCenterY + imgHeight / 2);
							for (int index = 0; index < count; index++) {
								// With ratioX 0.25, imgWidth 800, centre 540 and markerWidth 40, x
								// is 200+540-20=720. For y the full marker height is subtracted,
								// and 40 more pixels are added in landscape.
								int x = (int) (activity.channelMarkers.get(index).spot.ratioX * imgWidth + activity.centerPoint.posX - activity.markerWidth / 2);
								int y = (int) (activity.channelMarkers.get(index).spot.ratioY * imgHeight + activity.centerPoint.posY - activity.markerHeight + (activity.isPortrait ? 0 : 40));

								// Markers are kept inside the image with a 5px margin; with L=140,
								// an x of 120 becomes 145.
								if (x < L) {
									x = L + 5;
								}
								if (x > R - activity.markerWidth) {
									x = R - activity.markerWidth - 5;
								}
								if (y > B - activity.markerHeight) {
									y = B - activity.markerHeight - 5;
								}
								if (y < T) {
									y = T + 5;
								}

								activity.channelMarkers.get(index).spot.topLeft.posX = x;
								activity.channelMarkers.get(index).spot.topLeft.posY = y;

								activity.channelMarkers.get(index).spot.center.posX = x + activity.markerWidth / 2;
								activity.channelMarkers.get(index).spot.center.posY = y + activity.markerHeight / 2;

								activity.channelMarkers.get(index).spot.bottomRight.posX = x + activity.markerWidth;
								activity.channelMarkers.get(index).spot.bottomRight.posY = y + activity.markerHeight;

								activity.channelMarkers.get(index).imageView.setLayoutParams(new AbsoluteLayout.LayoutParams(activity.markerWidth, activity.markerHeight, x, y));
							}

							// The fitting scale becomes the base again, which blocks panning until
							// the next zoom in.
							activity.baseScale = activity.scale;
						} else {
							// set baseScale
							activity.baseScale *= scale;
							
							// Update BackgroundImage center
							activity.centerPoint.posX = (int) ((activity.centerPoint.posX - midX) * scale + midX);
							// The centre is scaled about the pinch midpoint; a centre of 500 with
							// midpoint 300 and scale 2 becomes 700.
							activity.centerPoint.posY = (int) ((activity.centerPoint.posY - midY) * scale + midY);

							// Update ChannelMarkers layout
							int count = activity.channelMarkers.size();
							for (int index = 0; index < count; index++) {
								// Markers keep their pixel size, so the added terms keep each
								// marker's bottom-centre anchor on the scaled point. The views
								// were already placed by the last move, so only the stored spots
								// change here.
								int x = (int) ((activity.channelMarkers.get(index).spot.topLeft.posX - midX) * scale + midX + activity.markerWidth * (scale - 1) / 2);
								int y = (int) (((activity.channelMarkers.get(index).spot.topLeft.posY - midY) * scale + midY) + activity.markerHeight * (scale - 1));
								activity.channelMarkers.get(index).spot.topLeft.posX = x;
								activity.channelMarkers.get(index).spot.topLeft.posY = y;

								activity.channelMarkers.get(index).spot.center.posX = x + activity.markerWidth / 2;
								activity.channelMarkers.get(index).spot.center.posY = y + activity.markerHeight / 2;

								activity.channelMarkers.get(index).spot.bottomRight.posX = x + activity.markerWidth;
								activity.channelMarkers.get(index).spot.bottomRight.posY = y + activity.markerHeight;
							}
						}
					}

					if (touchMode == 1) {
						// Move
						// Update BackgroundImage center
						currentMatrix.set(imageView.getImageMatrix());
						// The last clamped deltas are committed to the centre and to all three
						// points of every spot.
						activity.centerPoint.posX = (int) (activity.centerPoint.posX + deltaX);
						activity.centerPoint.posY = (int) (activity.centerPoint.posY + deltaY);

						// Update ChannelMarkers layout
						int count = activity.channelMarkers.size();
						for (int index = 0; index < count; index++) {
							activity.channelMarkers.get(index).spot.topLeft.posX = (int) (activity.channelMarkers.get(index).spot.topLeft.posX + deltaX);
							activity.channelMarkers.get(index).spot.center.posX = (int) (activity.channelMarkers.get(index).spot.center.posX + deltaX);
							activity.channelMarkers.get(index).spot.bottomRight.posX = (int) (activity.channelMarkers.get(index).spot.bottomRight.posX + deltaX);

							activity.channelMarkers.get(index).spot.topLeft.posY = (int) (activity.channelMarkers.get(index).spot.topLeft.posY + deltaY);
							activity.channelMarkers.get(index).spot.center.posY = (int) (activity.channelMarkers.get(index).spot.center.posY + deltaY);
							activity.channelMarkers.get(index).spot.bottomRight.posY = (int) (activity.channelMarkers.get(index).spot.bottomRight.posY + deltaY);
						}
					}

					// Returns to idle until the next down event.
					touchMode = 0;

					// Update matrix
					imageView.setImageMatrix(currentMatrix);
				}
			break;

			case MotionEvent.ACTION_MOVE:

				if (null == activity.bitmap) {
					break;
				}

				if (touchMode == 1 && activity.baseScale == activity.scale) {
					// Nothing to pan at the base scale
					break;
				}

				// Offsets are measured from the down point, not from the previous move.
				deltaX = event.getX() - downX;
				deltaY = event.getY() - downY;

				if (touchMode == 1) {
					// Translate mode
					currentMatrix.set(startMatrix);

					// Check X range
					float[] matrixValues = new float[9];
					// Indexes 0 and 4 hold the x and y scale, and 2 and 5 hold the x and y
					// translation.
					startMatrix.getValues(matrixValues);
					// In landscape, an image narrower than the layout cannot pan sideways.
					if (!activity.isPortrait && activity.bitmap.getWidth() * matrixValues[0] < activity.layout.getWidth()) {
						deltaX = 0;
					}
					// When dragging right, the image's left edge stops at 0; with transX -60 a
					// drag of 100 becomes 60. Nothing moves if the edge is already at the layout's
					// left or beyond it.
					if (matrixValues[2] <= 1 && deltaX >= 0) {
						deltaX = deltaX > -matrixValues[2] ? -matrixValues[2] : deltaX;
						if (matrixValues[2] >= activity.layout.getLeft()) {
							deltaX = 0;
						}
					} else if (deltaX <= 0) {
						// When dragging left, the right edge stops at the layout width; with
						// transX -100, width 1500 and layout 1080 a drag of -400 becomes -320.
						deltaX = -deltaX > matrixValues[2] + activity.bitmap.getWidth() * matrixValues[0] - activity.layout.getWidth() ? activity.layout.getWidth() - activity.bitmap.getWidth() * matrixValues[0] - matrixValues[2] : deltaX;
						if (matrixValues[2] + activity.bitmap.getWidth() * matrixValues[0] <= activity.layout.getRight()) {
							deltaX = 0;
						}
					}
					
					// Check Y range
					if (matrixValues[5] >= activity.layout.getTop() && deltaY >= 0 || matrixValues[5] + activity.bitmap.getHeight() * matrixValues[4] <= activity.layout.getBottom() && deltaY <= 0) {
						deltaY = 0;
					} else if (matrixValues[5] <= 0 && deltaY >= 0) {
						deltaY = deltaY > -matrixValues[5] ? -matrixValues[5] : deltaY;
					} else if (deltaY <= 0) {
						deltaY = -deltaY > matrixValues[5] + activity.bitmap.getHeight() * matrixValues[4] - activity.layout.getHeight() ? activity.layout.getHeight() - activity.bitmap.getHeight() * matrixValues[4] - matrixValues[5] : deltaY;
					}
					currentMatrix.postTranslate(deltaX, deltaY);

					int count = activity.channelMarkers.size();
					for (int index = 0; index < count; index++) {
						// Only the views move here; the stored topLeft stays put until up.
						int x = (int) (activity.channelMarkers.get(index).spot.topLeft.posX + deltaX);
						int y = (int) (activity.channelMarkers.get(index).spot.topLeft.posY + deltaY);
						
						activity.channelMarkers.get(index).imageView.setLayoutParams(new AbsoluteLayout.LayoutParams(activity.markerWidth, activity.markerHeight, x, y));
					}
				} else if (touchMode == 2) {
					// Calculate memory first
					distance = spacing(event);
					// Rough memory check: 1000x1000 at 4 bytes, with a ratio of 2 and fillScale 2,
					// gives 16,000,000, under 16 MiB (16,777,216). A larger result skips this
					// move, and the matrix stays where it was.
					if (activity.imageWidth * activity.imageHeight * activity.bytesPerPixel * distance / startDistance * activity.fillScale > 16 * 1024 * 1024) {
						break;
					}

					// Zoom mode
					scale = distance / startDistance;
					currentMatrix.set(startMatrix);
					currentMatrix.postScale(scale, scale, midX, midY);

					int count = activity.channelMarkers.size();
					for (int index = 0; index < count; index++) {
						// This is the same anchor-preserving formula as on up, so the views match
						// the committed positions.
						int x = (int) ((activity.channelMarkers.get(index).spot.topLeft.posX - midX) * scale + midX + activity.markerWidth * (scale - 1) / 2);
						int y = (int) (((activity.channelMarkers.get(index).spot.topLeft.posY - midY) * scale + midY) + activity.markerHeight * (scale - 1));
						activity.channelMarkers.get(index).imageView.setLayoutParams(new AbsoluteLayout.LayoutParams(activity.markerWidth, activity.markerHeight, x, y));
					}
				}

				// Update matrix
				imageView.setImageMatrix(currentMatrix);

			break;
		}

		// Returning true keeps the rest of the gesture coming to this listener; the early false
		// returns decline it.
		return true;
	}
}
