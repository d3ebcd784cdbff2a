package free.somali.songs;

import android.view.View;

class BaseDialogCancelClickListener implements View.OnClickListener
{

    final BaseActivity activity;

    BaseDialogCancelClickListener(BaseActivity baseActivity)
    {
        activity=baseActivity;
    }

    @Override
    public void onClick(View v) {
        // Cancel only dismisses the rating dialog; nothing else is undone.
        activity.ratingDialog.dismiss();
    }
}
