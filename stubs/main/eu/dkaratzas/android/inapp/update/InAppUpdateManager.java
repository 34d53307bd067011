/*
 * Stand-in for android-inapp-update, a store service that is not rebuilt here: the store answers
 * that no update is available, so no update flow ever starts.
 */
package eu.dkaratzas.android.inapp.update;

import android.app.Activity;

public class InAppUpdateManager {

    private InAppUpdateManager() {
    }

    public static InAppUpdateManager Builder(Activity activity, int requestCode) {
        return new InAppUpdateManager();
    }

    public InAppUpdateManager resumeUpdates(boolean resumeUpdates) {
        return this;
    }

    public InAppUpdateManager mode(Constants.UpdateMode mode) {
        return this;
    }

    public void checkForAppUpdate() {
        // No update is available from the store, so nothing is started for the activity.
    }
}
