package com.synolor.wmi.app.ui.fragmentactivity;

import android.view.animation.Animation;

/**
 * Replays the pulse around the device picture for as long as a configuration run is going
 * (animSet is cleared when it ends).
 */
class ConfigAnimationListener implements Animation.AnimationListener {

    final ConfigInfraredActivity activity;

    ConfigAnimationListener(ConfigInfraredActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (activity.animSet == animation)
            activity.animView.startAnimation(animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
