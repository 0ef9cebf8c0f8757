/*
 * Looks up the device's location when constructed. It first checks that a GPS or network provider
 * is enabled and that a location permission is granted. It then tries the network provider before
 * GPS, registering for updates and reading the last known fix. Once a fix is held, updates are
 * removed and its coordinates cached, and a later onLocationChanged replaces the fix and stops
 * updates. Callers check canGetLocation, read getLatitude and getLongitude, and can offer
 * showSettingsAlert. Although it is a Service, it is built directly with a Context.
 */
package com.Bellavio;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

public class GPSTracker extends Service implements LocationListener {

    /**
     * Updates are delivered only after at least 10 metres of movement.
     */
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;
    /**
     * 1000 * 60 = 60,000 ms, so updates come at most once a minute.
     */
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60;
    private final Context mContext;
    boolean canGetLocation = false;
    Location location;
    double latitude;
    double longitude;
    protected LocationManager locationManager;

    public GPSTracker(Context context) {
        this.mContext = context;
        // The lookup runs inside the constructor, so mContext must be assigned first.
        getLocation();
    }

    public Location getLocation() {
        locationManager = (LocationManager) mContext.getSystemService(LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // With neither provider enabled, canGetLocation stays false and null is returned.
        if (!isGPSEnabled && !isNetworkEnabled) {
            return null;
        }
        // canGetLocation becomes true as soon as a provider is on, even when the permission check
        // that follows returns null.
        canGetLocation = true;
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            // Network is tried first. GPS is queried only if network gave no last known fix,
            // because location is checked on each pass. A fix kept from an earlier call skips
            // both.
            if (location == null && locationManager.isProviderEnabled(provider)) {
                // The listener is registered before the cached fix is read, so a fix that arrives
                // later still reaches onLocationChanged.
                locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                location = locationManager.getLastKnownLocation(provider);
            }
        }
        if (location != null) {
            // Updates stop as soon as a fix is in hand. Without one they stay registered until
            // onLocationChanged.
            locationManager.removeUpdates(this);
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        return location;
    }

    public double getLatitude() {
        // Without a fix, this falls back to the cached field, which is 0.0 until a fix has been
        // stored.
        return location != null ? location.getLatitude() : latitude;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : longitude;
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("GPS settings");
        alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
        // One fix is enough, so updates stop after the first delivery.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }
}
