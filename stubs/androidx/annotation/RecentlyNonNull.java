// Stand-in for androidx.annotation.RecentlyNonNull, which the Android SDK's android.jar carries and
// no served artifact holds. A marker annotation only.
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
