package com.android.networkstack.android.net.networkstack.aidl;

import android.net.Network;

/**
 * Fields never set build as null, as happens when a parcel ends before a field is reached.
 */
public final class NetworkMonitorParams$Builder {
    private Network network;
    private String name;
    private String[] enabledFeatures;
    public NetworkMonitorParams$Builder setNetwork(Network value) {
        this.network = value;

        return this;
    }
    public NetworkMonitorParams$Builder setName(String value) {
        this.name = value;

        return this;
    }
    public NetworkMonitorParams$Builder setEnabledFeatures(String[] value) {
        this.enabledFeatures = value;

        return this;
    }
    public NetworkMonitorParams build() {
        return new NetworkMonitorParams(this.network, this.name, this.enabledFeatures);
    }
}
