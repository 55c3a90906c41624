/*
 * Carries a network, a name and an array of enabled feature strings across a Parcel, with value
 * equality and a readable string form. writeToParcel puts the total byte size before the fields.
 * internalCreateFromParcel reads that size back, fills a Builder one field at a time while bytes
 * remain, and then jumps to the end of the record. So a shorter record leaves its trailing fields
 * null, and unknown bytes at the end of a longer one are skipped.
 */
package com.android.networkstack.android.net.networkstack.aidl;

import android.net.Network;
import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;
import java.util.StringJoiner;

public class NetworkMonitorParams implements Parcelable {

    public final Network network;
    public final String name;
    public final String[] enabledFeatures;

    public NetworkMonitorParams(Network network, String name, String[] enabledFeatures) {
        this.network = network;
        this.name = name;
        this.enabledFeatures = enabledFeatures;
    }

    @Override
    public String toString() {
        StringJoiner sj = new StringJoiner(", ", "{", "}");
        sj.add("network: " + Objects.toString(this.network));
        sj.add("name: " + Objects.toString(this.name));
        sj.add("enabledFeatures: " + Arrays.toString(this.enabledFeatures));
        return "NetworkMonitorParams" + sj.toString();
    }

    @Override
    public boolean equals(Object other) {
        // Objects.deepEquals compares the feature arrays element by element, so two instances
        // holding separate but equal arrays are equal.
        return this == other || ((other != null && other instanceof NetworkMonitorParams) && Objects.deepEquals(this.network, ((NetworkMonitorParams) other).network) && Objects.deepEquals(this.name, ((NetworkMonitorParams) other).name) && Objects.deepEquals(this.enabledFeatures, ((NetworkMonitorParams) other).enabledFeatures));
    }

    @Override
    public int hashCode() {
        // Putting the fields into an Object array lets Arrays.deepHashCode hash the feature array
        // by its contents, which keeps this consistent with equals.
        return Arrays.deepHashCode(Arrays.asList(this.network, this.name, this.enabledFeatures).toArray());
    }

    @Override
    public int describeContents() {
        // Only the network is checked, because the name and the feature strings report no special
        // contents.
        return describeContents(this.network);
    }

    private int describeContents(Object o) {
        if (o == null || !(o instanceof Parcelable)) return 0;
        return ((Parcelable) o).describeContents();
    }

    @Override
    public final void writeToParcel(Parcel _aidl_parcel, int _aidl_flag) {
        int _aidl_start_pos = _aidl_parcel.dataPosition();
        // Size placeholder, overwritten once the fields have been written.
        _aidl_parcel.writeInt(0);
        _aidl_parcel.writeTypedObject(this.network, _aidl_flag);
        _aidl_parcel.writeString(this.name);
        _aidl_parcel.writeStringArray(this.enabledFeatures);
        int _aidl_end_pos = _aidl_parcel.dataPosition();
        _aidl_parcel.setDataPosition(_aidl_start_pos);
        // The size includes the four-byte size field itself, so a record with no fields would be
        // 4. The position is then restored so that later writes follow the record.
        _aidl_parcel.writeInt(_aidl_end_pos - _aidl_start_pos);
        _aidl_parcel.setDataPosition(_aidl_end_pos);
    }

    public static final Parcelable.Creator<NetworkMonitorParams> CREATOR = new NetworkMonitorParamsCreator();

    static NetworkMonitorParams internalCreateFromParcel(Parcel parcel) {
        Builder builder = new Builder();
        int _aidl_start_pos = parcel.dataPosition();
        int _aidl_parcelable_size = parcel.readInt();
        try {
            // Every record holds at least its own size field, so a size below 4 cannot be valid.
            if (_aidl_parcelable_size < 4) throw new android.os.BadParcelableException("Parcelable too small");
            // Each of these checks stops reading once the consumed bytes reach the declared size.
            // For example, a size of 4 returns an object whose fields are all null.
            if (parcel.dataPosition() - _aidl_start_pos >= _aidl_parcelable_size) return builder.build();
            builder.setNetwork(parcel.readTypedObject(Network.CREATOR));
            if (parcel.dataPosition() - _aidl_start_pos >= _aidl_parcelable_size) return builder.build();
            builder.setName(parcel.readString());
            if (parcel.dataPosition() - _aidl_start_pos >= _aidl_parcelable_size) return builder.build();
            builder.setEnabledFeatures(parcel.createStringArray());
            return builder.build();
        } finally {
            // This runs on every exit, including the early returns. It rejects a start plus size
            // that would pass Integer.MAX_VALUE, then moves past the whole declared record.
            if (_aidl_start_pos > (Integer.MAX_VALUE - _aidl_parcelable_size)) {
                throw new android.os.BadParcelableException("Overflow in the size of parcelable");
            }
            parcel.setDataPosition(_aidl_start_pos + _aidl_parcelable_size);
        }
    }

    /**
     * Fields that are never set stay null in the built object.
     */
    public static final class Builder {
        private Network network;
        private String name;
        private String[] enabledFeatures;
        public Builder setNetwork(Network value) {
            this.network = value;

            return this;
        }
        public Builder setName(String value) {
            this.name = value;

            return this;
        }
        public Builder setEnabledFeatures(String[] value) {
            this.enabledFeatures = value;

            return this;
        }
        public NetworkMonitorParams build() {
            return new NetworkMonitorParams(this.network, this.name, this.enabledFeatures);
        }
    }
}
