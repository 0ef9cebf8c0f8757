package com.Bellavio;

import android.app.Application;

import com.Bellavio.Utility.ConnectivityReceiver;

public class Applicationclass extends Application {

    private static Applicationclass mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized Applicationclass getInstance() {
        return mInstance;
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }
}
