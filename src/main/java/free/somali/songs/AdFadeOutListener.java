/*
 * Animation listener that hides the base activity's ad container once a fade-out animation ends;
 * the start and repeat callbacks do nothing.
 */
package free.somali.songs;

import android.view.View;
import android.view.animation.Animation;

class AdFadeOutListener implements Animation.AnimationListener
{

    final BaseActivity activity;

    AdFadeOutListener(BaseActivity baseActivity)
    {
        activity=baseActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE also frees the space the container took in the layout.
        activity.adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
