// Stand-in for androidx.core's ContextCompat under the name compat.ColorResolver (extends ContextCompat).
package compat;

public class ColorResolver extends androidx.core.content.ContextCompat {
}
