/*
 * Drives the About screen's progress bar around one asynchronous request: onStart shows the bar,
 * and onResult hides it and, only on output "1", loads and shows the about data and then loads the
 * logo.
 */
package free.somali.songs;

import android.view.View;

import core.app.interfaces.ActionCallback;

class AboutActivityCallback implements ActionCallback
{

    final  AboutActivity activity;

    AboutActivityCallback(AboutActivity aboutActivity)
    {
        activity=aboutActivity;
    }

    @Override
    public void onStart() {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResult(String output, String message) {
        activity.progressBar.setVisibility(View.GONE);
        // Any output other than "1" leaves the screen as it was, with only the progress bar
        // hidden.
        if(output.equals("1"))
        {
            activity.loadAboutData();
            activity.showAboutInfo();
            activity.logoLoader.load();
        }
    }
}
