package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import d2.b_2;

/**
 * Rebuilds a ConfigParcel from a parcel whose fields are tagged with numeric ids, so the fields
 * may arrive in any order.
 */
public final class ConfigParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = b_2.u(parcel);
        // Any field whose id never appears keeps this default: null arrays and nested object,
        // false flags, 0 for the int.
        NestedParcel nestedParcel = null;
        int[] firstIntArray = null;
        int[] secondIntArray = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        int intValue = 0;
        // Reads until the stored end position, so a nested value cannot run past its own bounds.
        while (parcel.dataPosition() < end) {
            int header = b_2.o(parcel);
            // Each field is identified by the id stored in its header; unknown ids are skipped
            switch (b_2.l(header)) {
                case 1:
                    nestedParcel = b_2.e(parcel, header, NestedParcel.CREATOR);
                    break;
                case 2:
                    firstFlag = b_2.m(parcel, header);
                    break;
                case 3:
                    secondFlag = b_2.m(parcel, header);
                    break;
                case 4:
                    firstIntArray = b_2.c(parcel, header);
                    break;
                case 5:
                    intValue = b_2.q(parcel, header);
                    break;
                case 6:
                    secondIntArray = b_2.c(parcel, header);
                    break;
                default:
                    b_2.t(parcel, header);
                    break;
            }
        }
        b_2.k(parcel, end);
        // The constructor takes arguments in a different order from the ids (1, 2, 3, 4, 5, 6), so
        // keep the two in step when adding fields.
        return new ConfigParcel(nestedParcel, firstFlag, secondFlag, firstIntArray, intValue, secondIntArray);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new ConfigParcel[size];
    }
}
