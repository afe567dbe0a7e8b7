/*
 * Wraps value in a new r4.f_2 and returns whatever s4.h_2.a makes of it.
 */
package app.listeners;

public final class TaskFactory {
    public static s4.h_2 createTask(int value) {
        return s4.h_2.a(new r4.f_2(value));
    }
}
