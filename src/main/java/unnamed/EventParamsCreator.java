/*
 * Rebuilds a zzam from a safe-parcel stream: it reads field headers up to the end position, keeps
 * field 2 as the Bundle, skips unknown fields, and checks the end position before constructing.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzam;

public final class EventParamsCreator implements Parcelable.Creator {
	@Override
	public final Object[] newArray(int size) {
		return new zzam[size];
	}

	@Override
	public final Object createFromParcel(Parcel in) {
		int end = SafeParcelReader.a(in);
		Bundle params = null;
		while (in.dataPosition() < end) {
			int header = in.readInt();
			// The low 16 bits of each header hold the field id.
			switch (0xFFFF & header) {
				case 2:
					params = SafeParcelReader.n(in, header);
					break;
				default:
					SafeParcelReader.b(in, header);
					break;
			}
		}
		SafeParcelReader.w(in, end);
		return new zzam(params);
	}
}
