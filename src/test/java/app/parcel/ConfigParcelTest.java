/*
 * Checks that ConfigParcel's safe-parcel bytes survive a read through its CREATOR, using
 * Robolectric's Parcel. Each test writes or builds a parcel and reads it back with read. It then
 * compares the bytes the result writes with the bytes of an expected instance, because
 * ConfigParcel does not override equals. The cases cover an exact round trip, fields in shuffled
 * order with an extra id, a parcel that holds field 5 alone, and a header whose length runs past
 * the end of the data.
 */
package app.parcel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigParcelTest {

    /**
     * Returns the raw bytes so that two instances can be compared field by field through
     * assertArrayEquals.
     */
    private static byte[] bytes(ConfigParcel config) {
        Parcel parcel = Parcel.obtain();
        config.writeToParcel(parcel, 0);
        return parcel.marshall();
    }

    private static ConfigParcel read(Parcel parcel) {
        // Writing leaves the position at the end of the data, so it is rewound before the creator
        // reads from the start.
        parcel.setDataPosition(0);
        return ConfigParcel.CREATOR.createFromParcel(parcel);
    }

    private static ConfigParcel read(byte[] bytes) {
        // A fresh parcel is filled from the bytes, so the read sees only marshalled data and
        // nothing left over from the parcel that wrote them.
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        return read(parcel);
    }

    /** A parcel that holds field 5 alone. */
    private static Parcel onlyIntValue(int value) {
        Parcel parcel = Parcel.obtain();
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 5, value);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        return parcel;
    }

    /**
     * Every field except secondFlag differs from its default, so a field lost or misread on the
     * way back changes the bytes written the second time.
     */
    private static final ConfigParcel FULL =
            new ConfigParcel(new NestedParcel(), true, false, new int[] {1, 2, 3}, 42, new int[] {7});

    @Test
    public void readBackWritesTheSameBytes() {
        byte[] written = bytes(FULL);
        // One byte comparison checks all six fields together.
        assertArrayEquals(written, bytes(read(written)));
    }

    @Test
    public void fieldsInAnyOrderWithAnUnknownIdReadTheSame() {
        Parcel parcel = Parcel.obtain();
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeIntArray(parcel, 6, new int[] {7}, false);
        SafeParcelWriter.writeInt(parcel, 5, 42);
        // Id 99 is not one of ConfigParcel's fields, so the read has to skip it and still match
        // FULL.
        SafeParcelWriter.writeInt(parcel, 99, -1);
        SafeParcelWriter.writeIntArray(parcel, 4, new int[] {1, 2, 3}, false);
        SafeParcelWriter.writeBoolean(parcel, 3, false);
        SafeParcelWriter.writeBoolean(parcel, 2, true);
        SafeParcelWriter.writeParcelable(parcel, 1, new NestedParcel(), 0, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        // FULL writes ids 1 to 6 in ascending order, so equal bytes show that input order does not
        // change what is read.
        assertArrayEquals(bytes(FULL), bytes(read(parcel)));
    }

    @Test
    public void fieldsLeftOutKeepTheirDefaults() {
        Parcel parcel = onlyIntValue(9);
        // The expected instance holds null and false for the absent fields, and its nulls are not
        // written at all, so it matches only if the read fills those defaults.
        assertArrayEquals(bytes(new ConfigParcel(null, false, false, null, 9, null)), bytes(read(parcel)));
    }

    @Test
    public void headerClaimingMoreThanTheParcelHoldsFails() {
        Parcel parcel = onlyIntValue(9);
        // Field 5 takes a 4-byte field header plus a 4-byte int. Cutting 4 bytes removes the
        // value, while the object header still claims the full length, and the read must reject
        // that with ParseException.
        parcel.setDataSize(parcel.dataSize() - 4);
        assertThrows(SafeParcelReader.ParseException.class, () -> read(parcel));
    }
}
