// Stand-in for Google Maps: see MapFragment.
package com.google.android.gms.maps.model;

public final class Marker {

    public final LatLng position;

    public Marker(LatLng position) {
        this.position = position;
    }
}
