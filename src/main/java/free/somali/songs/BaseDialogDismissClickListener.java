package free.somali.songs;

import android.view.View;

class BaseDialogDismissClickListener implements View.OnClickListener
{

    final BaseActivity activity;

    BaseDialogDismissClickListener(BaseActivity baseActivity)
    {
        activity=baseActivity;
    }

    @Override
    public void onClick(View v) {
        // Same as the cancel listener: it only dismisses the rating dialog.
        activity.ratingDialog.dismiss();
    }
}
