// Stand-in for Play services Tasks' Tasks, twin named tasks.Tasks.
package tasks;

public class Tasks extends com.google.android.gms.tasks.Tasks {
    protected Tasks() {
    }
}
