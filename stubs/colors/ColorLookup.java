// Stand-in for androidx.core's ContextCompat under the copied name colors.ColorLookup (extends ContextCompat).
package colors;

public class ColorLookup extends androidx.core.content.ContextCompat {
}
