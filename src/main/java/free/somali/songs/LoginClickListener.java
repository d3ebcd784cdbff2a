/*
 * One click handler for the login button and the register and skip links.
 */
package free.somali.songs;

import android.content.Intent;
import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_login) {
            if (activity.validateInputs()) {
                activity.login();
            }
        } else if (v.getId() == R.id.tv_login_register) {
            activity.startActivity(new Intent(activity, RegisterActivity.class));
        } else {
            activity.goOn();
        }
    }
}
