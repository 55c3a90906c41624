/*
 * Builds a parameter record through its builder and writes it to a parcel. It then prints the
 * leading size prefix beside the total bytes written, and rewinds to read the record back through
 * its creator.
 */
package com.android.networkstack.android.net.networkstack.aidl;

import android.net.Network;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Example, not a test: mvn -q test -Dtest=NetworkMonitorParamsExample */
@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorParamsExample {
    @Test
    public void run() {
        NetworkMonitorParams params = new NetworkMonitorParams.Builder().setNetwork(new Network(100))
                .setName("wlan0").setEnabledFeatures(new String[] {"dns", "captive-portal"}).build();
        Parcel parcel = Parcel.obtain();
        params.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The record starts at offset zero and its prefix counts its own four bytes, so both
        // printed numbers match.
        System.out.println("size prefix: " + parcel.readInt() + ", bytes written: " + parcel.dataSize());
        parcel.setDataPosition(0);
        System.out.println("read back: " + NetworkMonitorParams.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }
}
