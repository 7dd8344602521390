package com.jalderex.appvefcafe.Services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import java.util.Locale;

/**
 * While it runs, it asks the LocationManager for GPS fixes and sends each one as the broadcast
 * "location_update" with the extras latitud, longitud and altitud, which ParcelaCaracterizacionActivity
 * listens to. The values go as text with 7 decimals, so the screen can always cut them.
 */
public class GPS_Service extends Service {

    private LocationManager locationManager;
    private LocationListener listener;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                Intent i = new Intent("location_update");
                i.putExtra("latitud", String.format(Locale.US, "%.7f", location.getLatitude()));
                i.putExtra("longitud", String.format(Locale.US, "%.7f", location.getLongitude()));
                i.putExtra("altitud", String.format(Locale.US, "%.7f", location.getAltitude()));
                sendBroadcast(i);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };

        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 0, listener);
        } catch (SecurityException e) {
            ///Without the fine location permission there is no GPS fix; the screen offers manual entry
            Log.e("GPS_Service", "Sin permiso de ubicación", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            locationManager.removeUpdates(listener);
        }
    }
}
