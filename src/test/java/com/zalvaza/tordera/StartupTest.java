/*
 * Checks, under Robolectric, that the application object is created and its onCreate runs to its
 * end, that AppLogger hands formatted lines to planted trees, and that a logged throwable becomes
 * a non-fatal crash report uploaded through LogTransportRuntime. Each report test logs, waits on
 * the crash reporter's executor with drainReporter, then decodes the transport's last upload with
 * uploadedReports. Planted trees are removed after every test, so none of them outlives the test
 * that planted it.
 */
package com.zalvaza.tordera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import logging.AppLogger;
import runtime.LogTransportRuntime;
import store.TokenStore;

/** The application's start, its logger and the crash reports that leave through the transport. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
  /** A planted tree that keeps each line it gets. */
  static final class Recorder extends AppLogger.Tree {
    /**
     * Each entry is the numeric priority, a space and the already formatted message, e.g. "4
     * scanned 3 codes" for an info line, which is the form the first test looks for.
     */
    final List<String> lines = new ArrayList<>();

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
      lines.add(priority + " " + message);
    }
  }

  @After
  public void uproot() {
    // Trees are planted through static AppLogger calls, so a Recorder left planted would keep
    // receiving lines logged by later tests.
    AppLogger.uprootAll();
  }

  /** The throwable with one frame, so that a report's log (kept to its last 64 KB) stays short. */
  private static <T extends Throwable> T thrownAt(String method, T t) {
    // The one frame also fixes the first frame the report must list: thrownAt("open", ...) gives
    // app.Scanner.open(Scanner.java:12).
    t.setStackTrace(new StackTraceElement[] {new StackTraceElement("app.Scanner", method, "Scanner.java", 12)});
    return t;
  }

  /** Waits until the crash reporter ran what is queued, and what that queued in turn. */
  private static void drainReporter() throws Exception {
    // An empty task submitted after the queued work completes only after that work if the executor
    // runs tasks in order; the second round covers work that the first round's tasks queued.
    for (int i = 0; i < 2; i++) TokenStore.get().session.reporter.executor.submit(() -> { }).get();
  }

  /** The crash reports the transport has sent, decoded from its last upload. */
  private static List<JSONObject> uploadedReports() throws Exception {
    String upload = LogTransportRuntime.getInstance().getLastUpload();
    assertNotNull("nothing reached the transport", upload);
    List<JSONObject> reports = new ArrayList<>();
    JSONArray requests = new JSONObject(upload).getJSONArray("logRequest");
    for (int i = 0; i < requests.length(); i++) {
      JSONObject request = requests.getJSONObject(i);
      // Requests from other log sources in the same upload are skipped, so only crash reports are
      // counted.
      if (!"FIREBASE_CRASHLYTICS_REPORT".equals(request.optString("logSourceName"))) continue;
      JSONArray events = request.getJSONArray("logEvent");
      for (int j = 0; j < events.length(); j++) {
        // Each event carries its report as a JSON string, which is parsed again into an object.
        reports.add(new JSONObject(events.getJSONObject(j).getString("sourceExtensionJsonProto3")));
      }
    }
    return reports;
  }

  @Test
  public void theAppStartsAndAnErrorLoggedWithItsThrowableIsReportedThroughTheTransport() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    assertTrue(app instanceof TordeRaApplication);
    assertSame(app, TordeRaApplication.getInstance());
    // onCreate's last line stops its trace.
    boolean stopped = false;
    // The list is iterated under its own lock, so a trace stopped meanwhile can't change it
    // mid-loop.
    synchronized (Trace.stoppedTraces) {
      for (Trace t : Trace.stoppedTraces) stopped |= t.name.equals("onCreateTrace");
    }
    assertTrue("onCreate did not run to its end", stopped);

    Recorder recorder = new Recorder();
    AppLogger.plant(recorder);
    // The %d is filled with 3 before the line reaches the Recorder.
    AppLogger.info("scanned %d codes", 3);
    assertTrue(recorder.lines.toString(), recorder.lines.contains(Log.INFO + " scanned 3 codes"));

    // An IllegalStateException caused by an IOException, each with one frame, so both the report's
    // exception and its causedBy can be checked.
    AppLogger.error(thrownAt("open", new IllegalStateException("camera lost", thrownAt("read", new java.io.IOException("device busy")))));
    // The report is built and sent on the reporter's executor, so the upload exists only after
    // this wait.
    drainReporter();

    List<JSONObject> reports = uploadedReports();
    assertEquals(1, reports.size());
    JSONObject report = reports.get(0);
    assertEquals("non-fatal", report.getString("type"));
    assertEquals(Thread.currentThread().getName(), report.getString("thread"));
    JSONObject exception = report.getJSONObject("exception");
    assertEquals("java.lang.IllegalStateException", exception.getString("type"));
    assertEquals("camera lost", exception.getString("reason"));
    assertEquals("app.Scanner.open(Scanner.java:12)", exception.getJSONArray("frames").getString(0));
    assertEquals("java.io.IOException", exception.getJSONObject("causedBy").getString("type"));
    // The session log sent with it holds the earlier line.
    assertTrue(report.getJSONArray("logs").toString().contains("scanned 3 codes"));
  }

  @Test
  public void theCrashTreeKeepsVerboseLinesOutOfTheReportsLog() throws Exception {
    AppLogger.tree.verbose("frame %d decoded", 7);
    AppLogger.tree.warn("no camera yet");
    AppLogger.tree.warn(thrownAt("decode", new IllegalArgumentException("bad code")), "scan failed");
    drainReporter();
    List<JSONObject> reports = uploadedReports();
    // Only the warning that carries a throwable makes a report; the plain warning travels inside
    // that report's log.
    assertEquals(1, reports.size());
    assertEquals("bad code", reports.get(0).getJSONObject("exception").getString("reason"));
    JSONArray logs = reports.get(0).getJSONArray("logs");
    assertTrue(logs.toString(), logs.toString().contains("no camera yet"));
    assertFalse(logs.toString(), logs.toString().contains("frame 7 decoded"));
    // Each line is stamped with the milliseconds since the session began.
    String line = logs.getString(logs.length() - 1);
    // The stamp is the text before the first space of the last log line.
    long stamp = Long.parseLong(line.substring(0, line.indexOf(' ')));
    assertTrue(line, stamp >= 0 && stamp <= System.currentTimeMillis() - TokenStore.get().session.startTime);
  }
}
