/*
 * Checks the parcel layout of the parameter record: a four-byte size prefix measured from the
 * record's start, then the network, name and feature list. Hand-built parcels that are shorter,
 * longer or invalid show that the reader stops at the recorded size, skips extra bytes and rejects
 * bad sizes. Builder, equality, string form and content flags are also checked.
 */
package com.android.networkstack.android.net.networkstack.aidl;

import static org.junit.Assert.*;

import android.net.Network;
import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorParamsTest {
    /**
     * JUnit creates a new instance for each test, so every test starts with an empty parcel at
     * position zero.
     */
    private final Parcel p = Parcel.obtain();
    private final NetworkMonitorParams params =
            new NetworkMonitorParams(new Network(42), "wifi", new String[] {"dns", "http"});

    private NetworkMonitorParams read(int start) {
        p.setDataPosition(start);
        return NetworkMonitorParams.CREATOR.createFromParcel(p);
    }

    @Test
    public void writePutsSizePrefixThenFields() {
        // A leading dummy int puts the record at offset 4, which shows that the prefix is measured
        // from the record start rather than from the parcel start.
        p.writeInt(7);
        params.writeToParcel(p, 0);
        int end = p.dataPosition();
        p.setDataPosition(4);
        assertEquals(end - 4, p.readInt());
        assertEquals(new Network(42), p.readTypedObject(Network.CREATOR));
        assertEquals("wifi", p.readString());
        assertArrayEquals(new String[] {"dns", "http"}, p.createStringArray());
        assertEquals(end, p.dataPosition());
    }

    @Test
    public void readGivesEqualObjectAndEndsAtRecordEnd() {
        NetworkMonitorParams empty = new NetworkMonitorParams(null, null, null);
        params.writeToParcel(p, 0);
        empty.writeToParcel(p, 0);
        assertEquals(params, read(0));
        // There is no rewind here, so the first read must have left the position exactly at the
        // second record.
        assertEquals(empty, NetworkMonitorParams.CREATOR.createFromParcel(p));
        assertEquals(p.dataSize(), p.dataPosition());
    }

    @Test
    public void shorterRecordLeavesUnreadFieldsNull() {
        // The record at 0 holds only its own four-byte prefix. The record at 4 gets a placeholder
        // prefix and one network, followed by a -1 sentinel past its end.
        p.writeInt(4);
        p.writeInt(0);
        p.writeTypedObject(new Network(42), 0);
        p.writeInt(-1);
        p.setDataPosition(4);
        // Patches the second prefix to the total size minus the first record's 4 bytes and the
        // sentinel's 4 bytes.
        p.writeInt(p.dataSize() - 8);
        assertEquals(new NetworkMonitorParams(null, null, null), read(0));
        assertEquals(4, p.dataPosition());
        assertEquals(new NetworkMonitorParams(new Network(42), null, null), read(4));
        assertEquals(-1, p.readInt());
    }

    @Test
    public void longerRecordSkipsTrailingBytes() {
        params.writeToParcel(p, 0);
        // An extra int the reader has no field for; the prefix is then rewritten so the record
        // covers it.
        p.writeInt(99);
        p.setDataPosition(0);
        p.writeInt(p.dataSize());
        p.setDataPosition(p.dataSize());
        // The sentinel follows the enlarged record, so reading it next proves the reader jumped to
        // start plus size.
        p.writeInt(-1);
        assertEquals(params, read(0));
        assertEquals(-1, p.readInt());
    }

    @Test
    public void badSizesThrow() {
        // 3 is below the four bytes that the prefix alone takes.
        p.writeInt(3);
        assertEquals("Parcelable too small",
                assertThrows(BadParcelableException.class, () -> read(0)).getMessage());
        p.setDataPosition(4);
        // Start 4 plus Integer.MAX_VALUE overflows an int, which triggers the overflow error.
        p.writeInt(Integer.MAX_VALUE);
        assertEquals("Overflow in the size of parcelable",
                assertThrows(BadParcelableException.class, () -> read(4)).getMessage());
    }

    @Test
    public void typedArrayRoundTrips() {
        NetworkMonitorParams[] all = {params, new NetworkMonitorParams(new Network(7), "cell", null)};
        p.writeTypedArray(all, 0);
        p.setDataPosition(0);
        assertArrayEquals(all, p.createTypedArray(NetworkMonitorParams.CREATOR));
    }

    @Test
    public void builderSetsFieldsAndLeavesOthersNull() {
        assertEquals(params, new NetworkMonitorParams.Builder().setNetwork(new Network(42))
                .setName("wifi").setEnabledFeatures(new String[] {"dns", "http"}).build());
        assertEquals(new NetworkMonitorParams(null, "wifi", null),
                new NetworkMonitorParams.Builder().setName("wifi").build());
    }

    @Test
    public void equalsComparesFeaturesByContent() {
        NetworkMonitorParams same =
                new NetworkMonitorParams(new Network(42), "wifi", new String[] {"dns", "http"});
        assertEquals(params, same);
        assertEquals(params.hashCode(), same.hashCode());
        assertNotEquals(params, new NetworkMonitorParams(new Network(42), "wifi", new String[] {"dns"}));
        // Reuses the same features array, so only the differing network can make these unequal.
        assertNotEquals(params, new NetworkMonitorParams(new Network(43), "wifi", same.enabledFeatures));
        assertEquals("NetworkMonitorParams{network: 42, name: wifi, enabledFeatures: [dns, http]}",
                params.toString());
    }

    @Test
    public void describeContentsFollowsNetwork() {
        assertEquals(0, new NetworkMonitorParams(null, "wifi", null).describeContents());
        // The subclass forces a file-descriptor flag so the test can see it passed through from
        // the network.
        Network withFd = new Network(42) {
            @Override
            public int describeContents() {
                return Parcelable.CONTENTS_FILE_DESCRIPTOR;
            }
        };
        assertEquals(Parcelable.CONTENTS_FILE_DESCRIPTOR,
                new NetworkMonitorParams(withFd, null, null).describeContents());
    }
}
