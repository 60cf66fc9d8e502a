// Stand-in for Google Play services' SafeParcel reader, under both of the names the creators call.
// A SafeParcel is an object header, then fields in any order: each field starts with an int whose
// low 16 bits are the field id and whose high 16 bits are the field's size in bytes (0xFFFF: the
// size follows as the next int), then the value as Parcel writes it.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SafeParcelReader {
    public static class ParseException extends RuntimeException {
        public ParseException(String message, Parcel parcel) {
            super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }

    private SafeParcelReader() {
    }

    private static int size(Parcel parcel, int header) {
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : (header >> 16) & 0xFFFF;
    }

    private static void checkSize(Parcel parcel, int header, int expected) {
        int size = size(parcel, header);
        if (size != expected) {
            throw new ParseException("Expected size " + expected + " got " + size, parcel);
        }
    }

    /** Reads the object header and returns the position where the object ends. */
    public static int validateObjectHeader(Parcel parcel) {
        // The library also rejects a header whose field id is not the object-header id; this stub
        // accepts any header.
        int header = parcel.readInt();
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        int end = start + size;
        if (end < start || end > parcel.dataSize()) {
            throw new ParseException("Size read is invalid start=" + start + " end=" + end, parcel);
        }
        return end;
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new ParseException("Overread allowed size end=" + end, parcel);
        }
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        int size = size(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static int readInt(Parcel parcel, int header) {
        checkSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static Integer readIntegerObject(Parcel parcel, int header) {
        int size = size(parcel, header);
        if (size == 0) {
            return null;
        }
        if (size != 4) {
            throw new ParseException("Expected size 4 got " + size, parcel);
        }
        return parcel.readInt();
    }

    public static long readLong(Parcel parcel, int header) {
        checkSize(parcel, header, 8);
        return parcel.readLong();
    }

    public static float readFloat(Parcel parcel, int header) {
        checkSize(parcel, header, 4);
        return parcel.readFloat();
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        checkSize(parcel, header, 4);
        return parcel.readInt() != 0;
    }

    /** Runs read on the field's bytes and leaves the parcel at the field's end; null for size 0. */
    private interface Read<T> {
        T from(Parcel parcel);
    }

    private static <T> T read(Parcel parcel, int header, Read<T> read) {
        int size = size(parcel, header);
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        T value = read.from(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    public static IBinder readIBinder(Parcel parcel, int header) {
        return read(parcel, header, new Read<IBinder>() {
            @Override
            public IBinder from(Parcel p) {
                return p.readStrongBinder();
            }
        });
    }

    public static String createString(Parcel parcel, int header) {
        return read(parcel, header, new Read<String>() {
            @Override
            public String from(Parcel p) {
                return p.readString();
            }
        });
    }

    public static String[] createStringArray(Parcel parcel, int header) {
        return read(parcel, header, new Read<String[]>() {
            @Override
            public String[] from(Parcel p) {
                return p.createStringArray();
            }
        });
    }

    public static ArrayList<String> createStringList(Parcel parcel, int header) {
        return read(parcel, header, new Read<ArrayList<String>>() {
            @Override
            public ArrayList<String> from(Parcel p) {
                return p.createStringArrayList();
            }
        });
    }

    public static byte[] createByteArray(Parcel parcel, int header) {
        return read(parcel, header, new Read<byte[]>() {
            @Override
            public byte[] from(Parcel p) {
                return p.createByteArray();
            }
        });
    }

    public static int[] createIntArray(Parcel parcel, int header) {
        return read(parcel, header, new Read<int[]>() {
            @Override
            public int[] from(Parcel p) {
                return p.createIntArray();
            }
        });
    }

    public static Bundle createBundle(Parcel parcel, int header) {
        return read(parcel, header, new Read<Bundle>() {
            @Override
            public Bundle from(Parcel p) {
                return p.readBundle(SafeParcelReader.class.getClassLoader());
            }
        });
    }

    public static <T> T createParcelable(Parcel parcel, int header, final Parcelable.Creator<T> creator) {
        return read(parcel, header, new Read<T>() {
            @Override
            public T from(Parcel p) {
                return creator.createFromParcel(p);
            }
        });
    }

    public static <T> T[] createTypedArray(Parcel parcel, int header, final Parcelable.Creator<T> creator) {
        return read(parcel, header, new Read<T[]>() {
            @Override
            public T[] from(Parcel p) {
                return p.createTypedArray(creator);
            }
        });
    }

    public static <T> ArrayList<T> createTypedList(Parcel parcel, int header, final Parcelable.Creator<T> creator) {
        return read(parcel, header, new Read<ArrayList<T>>() {
            @Override
            public ArrayList<T> from(Parcel p) {
                return p.createTypedArrayList(creator);
            }
        });
    }

    /** The field's bytes as a parcel of their own. */
    public static Parcel createParcel(Parcel parcel, int header) {
        int size = size(parcel, header);
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        Parcel copy = Parcel.obtain();
        copy.appendFrom(parcel, start, size);
        parcel.setDataPosition(start + size);
        return copy;
    }

    // The same readers under their short names.
    public static int a(Parcel parcel) {
        return validateObjectHeader(parcel);
    }

    public static <T> T a(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return createParcelable(parcel, header, creator);
    }

    public static void b(Parcel parcel, int header) {
        skipUnknownField(parcel, header);
    }

    public static boolean c(Parcel parcel, int header) {
        return readBoolean(parcel, header);
    }

    public static <T> ArrayList<T> c(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return createTypedList(parcel, header, creator);
    }

    public static int d(Parcel parcel, int header) {
        return readInt(parcel, header);
    }

    public static long f(Parcel parcel, int header) {
        return readLong(parcel, header);
    }

    public static float i(Parcel parcel, int header) {
        return readFloat(parcel, header);
    }

    public static String l(Parcel parcel, int header) {
        return createString(parcel, header);
    }

    public static Bundle n(Parcel parcel, int header) {
        return createBundle(parcel, header);
    }

    public static ArrayList<String> t(Parcel parcel, int header) {
        return createStringList(parcel, header);
    }

    public static Parcel u(Parcel parcel, int header) {
        return createParcel(parcel, header);
    }

    public static void w(Parcel parcel, int end) {
        ensureAtEnd(parcel, end);
    }
}
