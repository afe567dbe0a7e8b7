/*
 * Sends log lines from the static methods and the shared sink to every planted tree. Each Tree
 * method goes through prepareLog, which uses up the thread's one-shot tag, skips lines the tree
 * refuses, formats the message and appends any stack trace before calling log. The sink's log then
 * passes the finished line to each planted tree, so trees never format anything themselves.
 */
package logging;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's logger (a Timber-style facade). Planted trees receive each line as (priority, tag,
 * message, throwable); the static fields are all the same forest, which hands a line to every
 * planted tree. DebugTree writes to android.util.Log.
 */
public final class AppLogger {

    /**
     * Guarded by synchronizing on itself in plant, uprootAll and LogSink.log. The sink itself is
     * never added to it.
     */
    private static final List<Tree> TREES = new ArrayList<>();
    /**
     * Per thread, so a tag set on one thread never labels a line logged on another.
     */
    private static final ThreadLocal<String> EXPLICIT_TAG = new ThreadLocal<>();

    /**
     * Every one of these fields refers to this one instance, so a line sent through any of them
     * reaches the same planted trees.
     */
    public static final LogSink sink = new LogSink();
    public static final LogSink logger = sink;
    public static final LogSink tree = sink;
    public static final LogSink instance = sink;
    public static final LogSink log = sink;
    public static final LogSink LOG = sink;
    public static final LogSink TREE = sink;
    public static final LogSink INSTANCE = sink;
    public static final LogSink delegate = sink;

    private AppLogger() {}

    public static void plant(Tree t) {
        // Planting the sink would make its log hand each line back to itself without end.
        if (t == sink) throw new IllegalArgumentException("Cannot plant the forest into itself.");
        synchronized (TREES) { TREES.add(t); }
    }

    public static void uprootAll() {
        synchronized (TREES) { TREES.clear(); }
    }

    public static LogSink getDefault() { return sink; }

    /** The next line logged on this thread carries this tag. */
    public static LogSink tag(String tag) {
        // Kept only until the next prepareLog on this thread, which reads and removes it even when
        // the line is then dropped.
        EXPLICIT_TAG.set(tag);
        return sink;
    }

    public static void info(String message, Object... args) { sink.info(message, args); }
    public static void debug(String message, Object... args) { sink.debug(message, args); }
    public static void log(String message, Object... args) { sink.debug(message, args); }
    /**
     * Throwable-only calls log at ERROR with no message, so the line is the stack trace alone.
     */
    public static void log(Throwable t) { sink.error(t); }
    public static void error(Throwable t) { sink.error(t); }
    public static void logException(Throwable t) { sink.error(t); }
    public static void logError(Throwable t) { sink.error(t); }
    public static void report(Throwable t) { sink.error(t); }
    public static void reportException(Throwable t) { sink.error(t); }

    /** A receiver of log lines. Subclasses implement {@link #log(int, String, String, Throwable)}. */
    public abstract static class Tree {

        protected boolean isLoggable(String tag, int priority) { return true; }

        /** Writes one line; message already formatted, with the throwable's stack trace appended. */
        protected abstract void log(int priority, String tag, String message, Throwable t);

        protected void prepareLog(int priority, Throwable t, String message, Object... args) {
            String tag = EXPLICIT_TAG.get();
            EXPLICIT_TAG.remove();
            if (!isLoggable(tag, priority)) return;
            // An empty message counts as none. With no throwable nothing is logged; otherwise the
            // stack trace becomes the whole message.
            if (message != null && message.isEmpty()) message = null;
            if (message == null) {
                if (t == null) return;
                message = stackTrace(t);
            } else {
                // Formatting only runs when there are arguments, so a message containing "%" that
                // is logged without arguments is kept as written.
                if (args != null && args.length > 0) message = String.format(message, args);
                // The trace goes on a new line after the text, and the throwable is still passed
                // on to trees that use it directly.
                if (t != null) message += "\n" + stackTrace(t);
            }
            log(priority, tag, message, t);
        }

        private static String stackTrace(Throwable t) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw, false);
            t.printStackTrace(pw);
            pw.flush();
            return sw.toString();
        }

        public void verbose(String message, Object... args) { prepareLog(Log.VERBOSE, null, message, args); }
        public void verbose(Throwable t, String message, Object... args) { prepareLog(Log.VERBOSE, t, message, args); }
        public void trace(String message, Object... args) { prepareLog(Log.VERBOSE, null, message, args); }

        public void debug(String message, Object... args) { prepareLog(Log.DEBUG, null, message, args); }
        public void debug(Throwable t, String message, Object... args) { prepareLog(Log.DEBUG, t, message, args); }
        public void d(String message, Object... args) { prepareLog(Log.DEBUG, null, message, args); }
        public void log(String message, Object... args) { prepareLog(Log.DEBUG, null, message, args); }

        public void info(String message, Object... args) { prepareLog(Log.INFO, null, message, args); }
        public void info(Throwable t, String message, Object... args) { prepareLog(Log.INFO, t, message, args); }

        public void warn(String message, Object... args) { prepareLog(Log.WARN, null, message, args); }
        public void warn(Throwable t, String message, Object... args) { prepareLog(Log.WARN, t, message, args); }
        public void warning(Throwable t, String message, Object... args) { prepareLog(Log.WARN, t, message, args); }

        public void error(String message, Object... args) { prepareLog(Log.ERROR, null, message, args); }
        public void error(Throwable t, String message, Object... args) { prepareLog(Log.ERROR, t, message, args); }
        public void error(Throwable t) { prepareLog(Log.ERROR, t, null); }
        public void e(Throwable t, String message, Object... args) { prepareLog(Log.ERROR, t, message, args); }
        public void log(Throwable t, String message, Object... args) { prepareLog(Log.ERROR, t, message, args); }
        public void logError(Throwable t, String message, Object... args) { prepareLog(Log.ERROR, t, message, args); }
        public void logThrowable(Throwable t, String message, Object... args) { prepareLog(Log.ERROR, t, message, args); }
        public void logException(Throwable t, String message, Object... args) { prepareLog(Log.ERROR, t, message, args); }

        /** A line at the given android.util.Log priority. */
        public void log(int priority, String message, Object... args) { prepareLog(priority, null, message, args); }
    }

    /** The forest: hands every line to each planted tree. */
    public static final class LogSink extends Tree {
        private LogSink() {}

        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            Tree[] planted;
            // Trees are called from a copy taken under the lock, so planting or uprooting during a
            // line cannot disturb this loop and takes effect from the next line.
            synchronized (TREES) { planted = TREES.toArray(new Tree[0]); }
            for (Tree each : planted) {
                // The sink's own isLoggable accepts everything, so this is the point where each
                // tree's own filter applies.
                if (each.isLoggable(tag, priority)) each.log(priority, tag, message, t);
            }
        }
    }

    /** Writes to android.util.Log, tagged with the calling class's name when no tag is given. */
    public static class DebugTree extends Tree {
        private static final int MAX_LOG_LENGTH = 4000;

        protected String createStackElementTag(StackTraceElement element) {
            String tag = element.getClassName();
            // Keeps the simple name and drops any nested part, so "app.ui.HomeActivity$1" gives
            // "HomeActivity"; a '$' at index 0 is kept.
            tag = tag.substring(tag.lastIndexOf('.') + 1);
            int dollar = tag.indexOf('$');
            if (dollar > 0) tag = tag.substring(0, dollar);
            return tag;
        }

        private String callerTag() {
            for (StackTraceElement element : new Throwable().getStackTrace()) {
                // Any class whose name begins with this one's, including its nested trees and the
                // sink, is skipped. The tag therefore names the first caller outside the logger.
                if (!element.getClassName().startsWith(AppLogger.class.getName())) {
                    return createStackElementTag(element);
                }
            }
            return "AppLogger";
        }

        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            if (tag == null) tag = callerTag();
            // Writes in 4000-character pieces: a 9000-character message prints as pieces 0-4000,
            // 4000-8000 and 8000-9000, all under the same tag and priority.
            for (int i = 0; i < message.length(); i += MAX_LOG_LENGTH) {
                Log.println(priority, tag, message.substring(i, Math.min(message.length(), i + MAX_LOG_LENGTH)));
            }
        }
    }
}
