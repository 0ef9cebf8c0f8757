/*
 * Fills its four inputs from the "slat", "slong" and "address" extras, marks that place once the
 * map is ready, and on done returns the four values as strings with RESULT_OK after checking that
 * the numbers parse. The map only reads the inputs once, when it becomes ready, so later edits do
 * not move it.
 */
package com.Bellavio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

// Picks a place: its address, latitude, longitude and a radius, shown on the map.
// With "hide" = 1 it only shows the place it was given.
public class Map_Activity extends Activity implements OnMapReadyCallback {

    /**
     * The inputs are the only store of the chosen place; both the done button and onMapReady read
     * from them.
     */
    EditText addressET, latitudeET, longitudeET, radiusET;
    /**
     * Set only when the map is ready, null until then.
     */
    GoogleMap map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity);
        addressET = (EditText) findViewById(R.id.addressET);
        latitudeET = (EditText) findViewById(R.id.latitudeET);
        longitudeET = (EditText) findViewById(R.id.longitudeET);
        radiusET = (EditText) findViewById(R.id.radiusET);
        Intent intent = getIntent();
        // Longitude and address are copied only when a latitude extra is present.
        if (intent.getStringExtra("slat") != null) {
            latitudeET.setText(intent.getStringExtra("slat"));
            longitudeET.setText(intent.getStringExtra("slong"));
            addressET.setText(intent.getStringExtra("address"));
        }
        // The radius always starts at 10000, even when a place is passed in, since no radius extra
        // is read.
        radiusET.setText("10000");
        if (intent.getIntExtra("hide", 0) == 1) {
            for (EditText input : new EditText[]{addressET, latitudeET, longitudeET, radiusET}) {
                input.setEnabled(false);
            }
            // With done hidden, the screen can only be left by back, which ends it without a
            // result.
            findViewById(R.id.doneBT).setVisibility(View.GONE);
        }
        ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        findViewById(R.id.back_IV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.doneBT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are parsed only to validate them: "3.1" passes, while "" or "abc" throws
                // and stops the return. The result carries the strings, not the parsed numbers.
                try {
                    Double.valueOf(latitudeET.getText().toString());
                    Double.valueOf(longitudeET.getText().toString());
                    Double.valueOf(radiusET.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(Map_Activity.this, "Please enter a valid place", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent result = new Intent();
                result.putExtra("keyName", addressET.getText().toString());
                result.putExtra("latitude", latitudeET.getText().toString());
                result.putExtra("longitude", longitudeET.getText().toString());
                result.putExtra("radius", radiusET.getText().toString());
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        try {
            // Both fields must parse; when they are empty, as when no slat extra came, the
            // exception is swallowed and the map keeps its default view with no marker.
            LatLng place = new LatLng(Double.valueOf(latitudeET.getText().toString()), Double.valueOf(longitudeET.getText().toString()));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 12));
            map.addMarker(new MarkerOptions().position(place));
        } catch (NumberFormatException ignored) {
        }
    }
}
