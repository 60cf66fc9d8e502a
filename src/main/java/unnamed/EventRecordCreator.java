/*
 * Rebuilds a zzar from a safe-parcel stream by reading tagged fields up to the end position: field
 * 2 is the name, 3 a nested zzam read through its CREATOR, 4 the origin and 5 a long timestamp.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzam;
import com.google.android.gms.measurement.internal.zzar;

public final class EventRecordCreator implements Parcelable.Creator {
	@Override
	public final Object[] newArray(int size) {
		return new zzar[size];
	}

	@Override
	public final Object createFromParcel(Parcel in) {
		int end = SafeParcelReader.a(in);
		String name = null;
		zzam params = null;
		String origin = null;
		long timestamp = 0L;
		// Fields may arrive in any order; absent ones keep null or 0, and unknown ids are skipped
		// so that the end check still lines up.
		while (in.dataPosition() < end) {
			int header = in.readInt();
			switch (0xFFFF & header) {
				case 2:
					name = SafeParcelReader.l(in, header);
					break;
				case 3:
					params = SafeParcelReader.a(in, header, zzam.CREATOR);
					break;
				case 4:
					origin = SafeParcelReader.l(in, header);
					break;
				case 5:
					timestamp = SafeParcelReader.f(in, header);
					break;
				default:
					SafeParcelReader.b(in, header);
					break;
			}
		}
		SafeParcelReader.w(in, end);
		return new zzar(name, params, origin, timestamp);
	}
}
