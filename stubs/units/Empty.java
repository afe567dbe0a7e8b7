// Stand-in for a library's "no value" marker under the copied name units.Empty.
package units;

public enum Empty {
    INSTANCE
}
