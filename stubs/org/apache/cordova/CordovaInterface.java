/* Stand-in for Cordova's CordovaInterface (a replacement, see README): only what the app calls. */
package org.apache.cordova;

import android.app.Activity;

public interface CordovaInterface {
    Activity getActivity();
}
