// Stand-in for Google Maps: see MapFragment.
package com.google.android.gms.maps;

public class UiSettings {

    public boolean scrollGestures = true;
    public boolean allGestures = true;

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    /**
     * This leaves scrollGestures unchanged, unlike Google Maps, where it turns scrolling off as
     * well.
     */
    public void setAllGesturesEnabled(boolean enabled) {
        allGestures = enabled;
    }
}
