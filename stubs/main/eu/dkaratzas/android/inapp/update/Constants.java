/*
 * Stand-in for android-inapp-update, a store service that is not rebuilt here.
 */
package eu.dkaratzas.android.inapp.update;

public class Constants {

    public enum UpdateMode {
        IMMEDIATE
    }
}
