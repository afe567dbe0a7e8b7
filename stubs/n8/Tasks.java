// Stand-in for Play services Tasks' Tasks, twin named n8.Tasks.
package n8;

public class Tasks extends com.google.android.gms.tasks.Tasks {
    protected Tasks() {
    }
}
