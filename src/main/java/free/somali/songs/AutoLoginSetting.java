package free.somali.songs;

import free.somali.utils.SessionManager;

/** The auto login switch of the settings; the splash logs in with the stored user while it is on. */
class AutoLoginSetting {
    final SessionManager sessionManager;

    AutoLoginSetting(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    void setEnabled(boolean enabled) {
        sessionManager.setAutoLogin(enabled);
    }
}
