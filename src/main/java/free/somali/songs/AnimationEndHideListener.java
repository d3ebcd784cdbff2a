/*
 * Removes the mini player from the layout once the animation it listens to finishes; the start and
 * repeat callbacks do nothing.
 */
package free.somali.songs;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndHideListener implements Animation.AnimationListener {
    final BaseActivity activity;

    AnimationEndHideListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the mini player also gives up its space in the layout.
        activity.miniPlayer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
