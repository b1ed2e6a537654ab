/*
 * Rebuilds a ConfigParcel from a Parcel in the SafeParcel layout. The object header yields the end
 * offset, then each field header is read and dispatched on its id until that offset is reached.
 * Ids 1 to 6 map to a nested parcelable, two booleans, two int arrays and an int, and any field
 * missing from the parcel keeps its default of null, false or 0.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConfigParcelCreator implements Parcelable.Creator<ConfigParcel> {
    @Override
    public final ConfigParcel createFromParcel(Parcel parcel) {
        // Offset where this object's fields end; the loop below reads headers only up to it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        NestedParcel nestedParcel = null;
        int[] firstIntArray = null;
        int[] secondIntArray = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        int intValue = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Each field is identified by the id stored in its header; unknown ids are skipped
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    nestedParcel = SafeParcelReader.createParcelable(parcel, header, NestedParcel.CREATOR);
                    break;
                case 2:
                    firstFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    secondFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    firstIntArray = SafeParcelReader.createIntArray(parcel, header);
                    break;
                case 5:
                    intValue = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    secondIntArray = SafeParcelReader.createIntArray(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that the reads stopped exactly at the end offset before the object is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor takes its arguments in the order of the ids (1, 2, 3, 4, 5, 6), so keep
        // the two in step when adding fields.
        return new ConfigParcel(nestedParcel, firstFlag, secondFlag, firstIntArray, intValue, secondIntArray);
    }

    @Override
    public final ConfigParcel[] newArray(int size) {
        // Allocates an array of the given size; every slot starts null.
        return new ConfigParcel[size];
    }
}
