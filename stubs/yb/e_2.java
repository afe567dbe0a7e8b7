// Stand-in for Firebase Firestore's @DocumentId (obfuscated): toObject puts the document's id into the field.
package yb;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface e_2 {
}
