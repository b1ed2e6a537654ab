/*
 * Writes a nested parcel, two booleans, an int and two int arrays into a Parcel in the safe-parcel
 * format. writeToParcel opens an object header, writes each field under its numeric id, then
 * closes the header so that its recorded length covers every field in between. Reading the bytes
 * back is left to CREATOR.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Written as a safe parcel: each field under its id, 1 to 6, in the order ConfigParcelCreator
 * reads them back.
 */
public final class ConfigParcel implements Parcelable {
    /**
     * Any change to a field's id or type below has to be matched in ConfigParcelCreator, or
     * reading will no longer line up with writing.
     */
    public static final Parcelable.Creator<ConfigParcel> CREATOR = new ConfigParcelCreator();

    private final NestedParcel nestedParcel;
    private final boolean firstFlag;
    private final boolean secondFlag;
    private final int[] firstIntArray;
    private final int intValue;
    private final int[] secondIntArray;

    public ConfigParcel(NestedParcel nestedParcel, boolean firstFlag, boolean secondFlag,
                        int[] firstIntArray, int intValue, int[] secondIntArray) {
        this.nestedParcel = nestedParcel;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.firstIntArray = firstIntArray;
        this.intValue = intValue;
        this.secondIntArray = secondIntArray;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The returned start position is what finishObjectHeader needs to write the total length
        // back, so every field has to be written between these two calls.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // With false as the last argument, a null nested parcel is left out entirely, so field 1
        // is missing from the bytes rather than written as null.
        SafeParcelWriter.writeParcelable(parcel, 1, nestedParcel, flags, false);
        SafeParcelWriter.writeBoolean(parcel, 2, firstFlag);
        SafeParcelWriter.writeBoolean(parcel, 3, secondFlag);
        // The same rule holds for both arrays: a null array writes nothing under its id.
        SafeParcelWriter.writeIntArray(parcel, 4, firstIntArray, false);
        SafeParcelWriter.writeInt(parcel, 5, intValue);
        SafeParcelWriter.writeIntArray(parcel, 6, secondIntArray, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
}
