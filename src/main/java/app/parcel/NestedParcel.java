package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Field 1 of a ConfigParcel: a safe parcel of its own that carries no fields yet.
 */
public final class NestedParcel implements Parcelable {
    public static final Parcelable.Creator<NestedParcel> CREATOR = new Parcelable.Creator<NestedParcel>() {
        @Override
        public NestedParcel createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            // No field is known yet, so every one is skipped.
            while (parcel.dataPosition() < end) {
                SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel));
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new NestedParcel();
        }

        @Override
        public NestedParcel[] newArray(int size) {
            return new NestedParcel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
