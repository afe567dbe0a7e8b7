// Stand-in for Firebase Firestore's @ServerTimestamp (obfuscated): a null property is written as the time of the write.
package yb;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface r_2 {
}
