package com.mm.android.direct.cctv.emap;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.mm.android.direct.evoplusLite.R;

/**
 * Drags e-map markers whenever the activity is not in view mode. A press selects the touched
 * marker and records the raw start point. A move shows the marker at 1.5 times its size, offset
 * from its stored top-left. A release either deletes the marker, commits the new spot if it lies
 * inside the displayed image, or snaps the marker back. The activity's needsReload flag links
 * press to move and release, and selectedIndex names the marker every step acts on.
 */
class MapTouchListener implements View.OnTouchListener {
    final EMapManagerActivity activity;
    /**
     * Raw screen coordinates of the last single-finger press. Moves measure their offsets from
     * this point.
     */
    int downX;
    int downY;
    /**
     * Proposed top-left of the dragged marker. Each move updates it, a release reads it, and a
     * successful drop resets it to zero.
     */
    int posX;
    int posY;

    MapTouchListener(EMapManagerActivity activity) {
        super();
        this.activity = activity;
        this.downX = 0;
        this.downY = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int resId;
        Drawable drawable;
        // Touches are ignored while the activity's progress dialog is showing.
        if(this.activity.progressDialog7 == null || !this.activity.progressDialog7.isShowing()) {
            // With no bitmap loaded, nothing can be placed, so a touch only shows an invalid-image
            // toast.
            if(this.activity.bitmap == null) {
                this.activity.showToast(R.string.emap_image_invalid);
            }
            else if(this.activity.mode != EMapMode.View) {
                // Masking with 255 removes the pointer index from the action. Codes 0 and 5 are
                // down and pointer-down, 1 and 6 are up and pointer-up, and 2 is move.
                switch(event.getAction() & 255) {
                    case 0: 
                    case 5: {
                        // A press made while more than one finger is down starts no new drag.
                        if(event.getPointerCount() > 1) {
                            break;
                        }

                        this.downX = ((int)event.getRawX());
                        this.downY = ((int)event.getRawY());
                        // needsReload marks a drag in progress. Move and release do nothing unless
                        // it is set.
                        this.activity.needsReload = true;
                        // Touching another view changes the selection. The old marker gets its
                        // normal icon, then the list is searched for the touched view. If the
                        // touched view is not a marker, such as the map itself, the old marker
                        // stays selected without its highlight.
                        if(v != this.activity.channelMarkers.get(this.activity.selectedIndex).imageView) {
                            if(this.activity.channelMarkers.get(this.activity.selectedIndex).channelId == -1) {
                                resId = R.drawable.map_body_channeluntach_n;
                            }
                            else {
                                resId = R.drawable.map_body_channeltach_n;
                            }

                            this.activity.channelMarkers.get(this.activity.selectedIndex).imageView.setImageResource(resId);
                            int index = 0;
                            while(index < this.activity.channelMarkers.size()) {
                                if(this.activity.channelMarkers.get(index).imageView == v) {
                                    // The highlight icon depends on whether the marker is bound to
                                    // a channel.
                                    if(this.activity.channelMarkers.get(index).channelId != -1) {
                                        resId = R.drawable.map_body_channeltach_h;
                                    }
                                    else {
                                        resId = R.drawable.map_body_channeluntach_h;
                                    }

                                    this.activity.channelMarkers.get(index).imageView.setImageResource(resId);
                                    this.activity.selectedIndex = index;
                                    break;
                                }

                                ++index;
                            }
                        }

                        break;
                    }
                    case 1: 
                    case 6: {
                        // A release with no drag in progress does nothing. Clearing the flag first
                        // stops a second pointer-up from acting on the same drag.
                        if(!this.activity.needsReload) {
                            break;
                        }

                        this.activity.needsReload = false;
                        // Tag "1" means the move handler found the marker over the delete bar, so
                        // dropping it there deletes it.
                        if(this.activity.deleteBar.getTag().equals("1")) {
                            this.activity.removeSelectedMarker(true);
                        }
                        else {
                            if(this.activity.deleteBarShown) {
                                this.activity.toggleDeleteBar();
                            }

                            // bounds of the displayed image, taken from its matrix
                            float[] values = new float[9];
                            // In the matrix values, indexes 0 and 4 are the x and y scale, and 2
                            // and 5 the x and y translation, which give the image's on-screen
                            // edges.
                            this.activity.imageView.getImageMatrix().getValues(values);
                            drawable = this.activity.getResources().getDrawable(R.drawable.map_body_channeluntach_h);
                            int left = ((int)values[2]);
                            // The right and bottom limits subtract the marker icon's size so the
                            // whole icon stays on the image. For example, translation 20, bitmap
                            // width 400, scale 1.5 and icon width 40 give left 20 and right
                            // 20+600-40=580.
                            int right = ((int)(values[2] + this.activity.bitmap.getWidth() * values[0])) - drawable.getIntrinsicWidth();
                            int top = ((int)values[5]);
                            int bottom = ((int)(values[4] * this.activity.bitmap.getHeight() + values[5])) - drawable.getIntrinsicHeight();
                            // The comparisons are strict, so a top-left lying exactly on an edge
                            // is rejected.
                            if(this.posX > left && this.posX < right && this.posY > top && this.posY < bottom) {
                                this.activity.channelMarkers.get(this.activity.selectedIndex).spot.topLeft.posX = this.posX;
                                this.activity.channelMarkers.get(this.activity.selectedIndex).spot.topLeft.posY = this.posY;
                                this.activity.channelMarkers.get(this.activity.selectedIndex).spot.center.posX = this.posX + this.activity.markerWidth / 2;
                                this.activity.channelMarkers.get(this.activity.selectedIndex).spot.center.posY = this.posY + this.activity.markerHeight / 2;
                                this.activity.channelMarkers.get(this.activity.selectedIndex).spot.bottomRight.posX = this.posX + this.activity.markerWidth;
                                this.activity.channelMarkers.get(this.activity.selectedIndex).spot.bottomRight.posY = this.posY + this.activity.markerHeight;
                                // topLeft, center and bottomRight are updated together, and the
                                // view goes back to normal size at the new spot.
                                this.activity.channelMarkers.get(this.activity.selectedIndex).imageView.setLayoutParams(new AbsoluteLayout.LayoutParams(this.activity.markerWidth, this.activity.markerHeight, this.posX, this.posY));
                                // After this reset, a later release with no move in between tests
                                // the point 0,0. That test fails whenever the image's left or top
                                // edge is at 0 or more.
                                this.posX = 0;
                                this.posY = 0;
                                // store the marker position relative to the image center, scaled to the image size
                                int markerLeft = this.activity.channelMarkers.get(this.activity.selectedIndex).spot.topLeft.posX;
                                int markerRight = this.activity.channelMarkers.get(this.activity.selectedIndex).spot.bottomRight.posX;
                                // The vertical offset uses the marker's bottom edge, which is
                                // where the add button anchors a new marker on the center point.
                                // In landscape the static baseSize is also subtracted.
                                int offsetY = this.activity.channelMarkers.get(this.activity.selectedIndex).spot.bottomRight.posY - this.activity.centerPoint.posY - (this.activity.isPortrait ? 0 : EMapManagerActivity.baseSize);
                                MarkerGeometry spot = this.activity.channelMarkers.get(this.activity.selectedIndex).spot;
                                // The horizontal offset uses the marker's midpoint. The sum is
                                // halved in integer arithmetic, so an odd sum rounds toward zero.
                                double offsetX = (markerRight + markerLeft) / 2 - this.activity.centerPoint.posX;
                                // Dividing by the bitmap size times baseScale stores the spot as a
                                // fraction of the scaled image. For example, midpoint 260, center
                                // 200, width 400 and baseScale 1.5 give 60/600 = 0.1.
                                spot.ratioX = offsetX / (this.activity.bitmap.getWidth() * this.activity.baseScale);
                                this.activity.channelMarkers.get(this.activity.selectedIndex).spot.ratioY = ((double)offsetY) / (this.activity.bitmap.getHeight() * this.activity.baseScale);
                                break;
                            }

                            // Outside the bounds the marker snaps back to its stored top-left at
                            // normal size, and its geometry and ratios stay unchanged.
                            int markerX = this.activity.channelMarkers.get(this.activity.selectedIndex).spot.topLeft.posX;
                            int markerY = this.activity.channelMarkers.get(this.activity.selectedIndex).spot.topLeft.posY;
                            this.activity.channelMarkers.get(this.activity.selectedIndex).imageView.setLayoutParams(new AbsoluteLayout.LayoutParams(this.activity.markerWidth, this.activity.markerHeight, markerX, markerY));
                        }
                        break;
                    }
                    case 2: {
                        if(this.activity.needsReload) {
                            // Offsets come from raw screen coordinates measured against the press
                            // point. They are added to the stored top-left, which only a
                            // successful drop changes.
                            int deltaX = ((int)(event.getRawX() - this.downX));
                            int deltaY = ((int)(event.getRawY() - this.downY));
                            this.posX = this.activity.channelMarkers.get(this.activity.selectedIndex).spot.topLeft.posX + deltaX;
                            this.posY = this.activity.channelMarkers.get(this.activity.selectedIndex).spot.topLeft.posY + deltaY;
                            // While dragged, the marker is drawn at 1.5 times its size at the
                            // proposed spot. For example, a 40 by 60 marker becomes 60 by 90.
                            this.activity.channelMarkers.get(this.activity.selectedIndex).imageView.setLayoutParams(new AbsoluteLayout.LayoutParams((int)(this.activity.markerWidth * 1.5), (int)(this.activity.markerHeight * 1.5), this.posX, this.posY));
                            // The delete bar can be armed only while it is shown. Tag "1" with the
                            // red background marks it armed, and the marker is brought to the
                            // front so it draws over the bar.
                            if(this.activity.deleteBarShown) {
                                // highlight the delete bar while the marker is dragged over it
                                drawable = this.activity.getResources().getDrawable(R.drawable.map_body_channeluntach_h);
                                if(this.activity.isPortrait) {
                                    // In portrait the bar is reached by vertical position. The
                                    // limit is screen height minus 10, twice the title bar height
                                    // and the icon height. For example, 1280, title bar 50 and
                                    // icon 60 give 1280-10-100-60=1110.
                                    int limit = this.activity.screenHeight - 10 - this.activity.titleBar.getHeight() * 2 - drawable.getIntrinsicHeight();
                                    if(this.posY >= limit) {
                                        if(this.activity.deleteBar.getTag().equals("0")) {
                                            this.activity.channelMarkers.get(this.activity.selectedIndex).imageView.bringToFront();
                                            this.activity.deleteBar.setTag("1");
                                            this.activity.deleteBar.setBackgroundResource(R.drawable.popwindow_bg_red);
                                        }
                                    }
                                    else if(this.activity.deleteBar.getTag().equals("1")) {
                                        this.activity.deleteBar.setTag("0");
                                        this.activity.deleteBar.setBackgroundResource(R.drawable.popwindow_bg);
                                    }
                                    // The portrait case returns here, so the landscape check below
                                    // runs only in landscape.
                                    return false;
                                }

                                // In landscape the bar is reached by horizontal position. The
                                // limit is screen width minus 70 and the icon width, so 1920 with
                                // a 40-pixel icon gives 1810.
                                int limit = this.activity.screenWidth - 70 - drawable.getIntrinsicWidth();
                                if(this.posX >= limit) {
                                    if(this.activity.deleteBar.getTag().equals("0")) {
                                        this.activity.channelMarkers.get(this.activity.selectedIndex).imageView.bringToFront();
                                        this.activity.deleteBar.setTag("1");
                                        this.activity.deleteBar.setBackgroundResource(R.drawable.popwindow_bg_red);
                                    }
                                }
                                else if(this.activity.deleteBar.getTag().equals("1")) {
                                    this.activity.deleteBar.setTag("0");
                                    this.activity.deleteBar.setBackgroundResource(R.drawable.popwindow_bg);
                                }
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }

        // Every path returns false, so the touch is never reported as consumed.
        return false;
    }
}
