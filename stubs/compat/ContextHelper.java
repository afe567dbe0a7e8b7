// Stand-in for androidx.core's ContextCompat under the name compat.ContextHelper (extends ContextCompat).
package compat;

public class ContextHelper extends androidx.core.content.ContextCompat {
}
