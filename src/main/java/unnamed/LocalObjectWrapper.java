/*
 * Wraps any object as an IObjectWrapper so it can pass through binder calls, and gets the object
 * back again. unwrap returns the held value directly for a local instance. For any other wrapper
 * it inspects its binder's class by reflection and requires exactly one non-synthetic field that
 * is not already accessible. It then opens that field and reads the object from it. Every failure
 * is reported as an IllegalArgumentException.
 */
package unnamed;

import android.os.IBinder;

import androidx.annotation.RecentlyNonNull;

import java.lang.reflect.Field;

public final class LocalObjectWrapper<T> extends IObjectWrapper.ObjectWrapperStub {
    private final T value;

    private LocalObjectWrapper(T obj) {
        this.value = obj;
    }

    @RecentlyNonNull
    public static <T> IObjectWrapper wrap(@RecentlyNonNull T t) {
        return new LocalObjectWrapper<>(t);
    }

    @RecentlyNonNull
    public static <T> T unwrap(@RecentlyNonNull IObjectWrapper iObjectWrapper) {
        // Same-process path: no reflection is needed when the wrapper is an instance of this
        // class.
        if (iObjectWrapper instanceof LocalObjectWrapper) {
            return (T) ((LocalObjectWrapper) iObjectWrapper).value;
        }
        IBinder iBinder = iObjectWrapper.asBinder();
        Field[] declaredFields = iBinder.getClass().getDeclaredFields();
        Field field = null;
        int count = 0;
        // The remote binder must hold exactly one non-synthetic field with the wrapped object
        for (Field candidate : declaredFields) {
            if (!candidate.isSynthetic()) {
                count++;
                field = candidate;
            }
        }
        // Fails when no candidate field or more than one is found. The message reports the total
        // number of declared fields, synthetic ones included.
        if (count != 1) {
            throw new IllegalArgumentException("Unexpected number of IObjectWrapper declared fields: " + declaredFields.length);
        }
        // A field that is already accessible is rejected, so only a private or otherwise
        // restricted field is read.
        if (Preconditions.checkNotNull(field).isAccessible()) {
            throw new IllegalArgumentException("IObjectWrapper declared field not private!");
        }
        field.setAccessible(true);
        try {
            return (T) field.get(iBinder);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException("Binder object is null.", e);
        } catch (IllegalAccessException e2) {
            throw new IllegalArgumentException("Could not access the field in remoteBinder.", e2);
        }
    }
}
