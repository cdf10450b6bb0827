/*
 * Animation listener that acts only when an animation ends in landscape: it hides the horizontal
 * menu, then stops the progress timer thread.
 */
package com.mm.android.direct.door.playback.playbackimage;

import android.view.animation.Animation;

class ImageAnimationListener implements Animation.AnimationListener {

    final PlaybackPictureFragment fragment;

    ImageAnimationListener(PlaybackPictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if(!this.fragment.isPortrait) {
            // 8 is View.GONE, so after sliding out the menu is hidden and takes no layout space.
            this.fragment.playbackTwoMenuHor.setVisibility(8);
            this.fragment.stopProgressThread();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
