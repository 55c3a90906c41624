/*
 * Serves as the CREATOR for NetworkMonitorParams, sending each read to internalCreateFromParcel
 * and allocating typed arrays of the requested size.
 */
package com.android.networkstack.android.net.networkstack.aidl;

import android.os.Parcel;
import android.os.Parcelable;

class NetworkMonitorParamsCreator implements Parcelable.Creator {
    @Override
    public NetworkMonitorParams createFromParcel(Parcel p) {
        return NetworkMonitorParams.internalCreateFromParcel(p);
    }

    @Override
    public NetworkMonitorParams[] newArray(int size) {
        return new NetworkMonitorParams[size];
    }
}
