/*
 * Runs a downloaded JavaScript program inside a headless WebView and serves as its native side for
 * networking, progress reporting, analytics and performance traces. warmUp builds two Volley
 * queues and then chains three steps through callbacks: download the script (or read the last
 * cached copy), get a temporary auth token for the signed-in Firebase user, and create the
 * WebView, load the script and send it an initial config. beginNewExpedition passes a request's
 * JSON to window.Prospector.beginNewExpedition, or queues it until warm-up finishes. The script
 * calls back through the methods registered under "Android", and each callback finds its
 * Prospector instance by expedition identifier. The queues, WebView, script text, token and
 * instance registry are static and shared by every instance.
 */
package com.zalvaza.tordera.prospector;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.lifecycle.t_2;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.TordeRaApplication;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.perf.metrics.Trace;

import hc.i_2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import app.auth.LocationHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class Prospector {

	////////////////////////////////////////////////////////////////////////////////
	// Configuration section
	////////////////////////////////////////////////////////////////////////////////
	private static List<Prospector> requestsPending = new ArrayList<Prospector>();
	/**
	 * Maps each expedition identifier to the instance that began it; script callbacks carry only
	 * the identifier and use this map to reach the right instance. The requestsPending list above
	 * holds instances whose request arrived before warm-up finished.
	 */
	private static HashMap<String, Prospector> requestsRunning = new HashMap<String, Prospector>();
	/**
	 * Null until warmUp runs; getProspectorJs and dataRequested add to it without a null check, so
	 * warmUp has to come first.
	 */
	private static RequestQueue QUEUE = null;
	/**
	 * Used only by finalURLRequested; its connections do not follow redirects.
	 */
	private static RequestQueue QUEUE_REDIRECT_UNWRAPS = null;
	/**
	 * A null WebView makes isInitialized false, and completeWebViewInitialization then builds a
	 * new one; a new token and resetProspector both set it to null.
	 */
	private static WebView webView = null;
	private static Gson gson;
	/**
	 * The latest script text, from the network or from the cache file after a failed download.
	 */
	private static String prospectorJs = null;

	private static String tempAuthToken = null;
	/**
	 * Epoch milliseconds; the starting value 0 means any token counts as expired until one is
	 * fetched.
	 */
	private static long tokenExpirationTime = 0;
	/**
	 * 20 × 60 × 1000 = 1,200,000 ms.
	 */
	private static long AUTH_TOKEN_DURATION_IN_MILLIS = 20 * 60 * 1000; // 20
																		// minutes

	private static String URL_DEV = com.zalvaza.tordera.legacy.network.ApiHost.base("https://prospector-assets.example") + "/prospector/5.0/staging.js";
	/**
	 * Debuggable builds use the staging script and others use production, unless the
	 * prospector_environment preference overrides this in getUrl.
	 */
	private static String URL_PROD = com.zalvaza.tordera.legacy.network.ApiHost.base("https://prospector-assets.example") + "/prospector/5.0/production.js";

	////////////////////////////////////////////////////////////////////////////////
	// Instance fields
	////////////////////////////////////////////////////////////////////////////////
	private String pendingRequest = null;
	/**
	 * pendingRequest holds the raw request JSON until warm-up completes; expeditionIdentifier is
	 * the key this instance was registered under in requestsRunning.
	 */
	private String expeditionIdentifier = null;

	////////////////////////////////////////////////////////////////////////
	// BEGIN - Prospector API
	////////////////////////////////////////////////////////////////////////

	// Pre-loads prospector.js, the auth token and the WebView.
	// beginNewExpedition() calls this on demand when Prospector is not yet
	// initialized, so calling it up front is optional.
	public static void warmUp(Context context) {
		// After the sixth counted failure (FAILED_INITS reaches 6), warm-up stops, so queued
		// expeditions are never started. Nothing in this class resets the counter.
		if (FAILED_INITS > 5) {
			logging.AppLogger.error(new Exception("Prospector failed warm up > 5 times.  Prospector is effectively disabled."));
			return;
		}

		logging.AppLogger.tree.debug("log.prospector.warmUp");

		// Top level warm up
		if (QUEUE == null) {
			// Each queue has its own folder under the app cache directory, with a 25 MiB limit
			// (26,214,400 bytes) and 16 network threads each.
			Cache cache = new DiskBasedCache(new File(context.getCacheDir().getAbsolutePath(), "prospector_volley"), 25 * 1024 * 1024);
			BasicNetwork network = new BasicNetwork(new HurlStack());
			QUEUE = new RequestQueue(cache, network, 16);
			QUEUE.start();
		}

		if (QUEUE_REDIRECT_UNWRAPS == null) {
			Cache cache = new DiskBasedCache(new File(context.getCacheDir().getAbsolutePath(), "prospector_volley_redirects"), 25 * 1024 * 1024);
			// Redirects are not followed, so each hop can be unrolled by hand.
			BasicNetwork network = new BasicNetwork(new HurlStack() {
				@Override
				public HttpURLConnection createConnection(URL url) throws IOException {
					HttpURLConnection connection = super.createConnection(url);
					// With following off, a 3xx answer reaches the error listener with its status
					// and headers in networkResponse, where finalURLRequested reads the Location
					// header.
					connection.setInstanceFollowRedirects(false);
					return connection;
				}
			});

			QUEUE_REDIRECT_UNWRAPS = new RequestQueue(cache, network, 16);
			QUEUE_REDIRECT_UNWRAPS.start();
		}

		// Order matters: the WebView step needs both the script and the token, so each step starts
		// the next from its completion callback.
		getProspectorJs(() -> fetchAuthTokenForWarmUp(context));
	}

	/**
	 * Counted in completeWebViewInitialization each time the script or the token is missing when
	 * the WebView would be built.
	 */
	private static int FAILED_INITS = 0;

	public void beginNewExpedition(Context context, Request pending) {
		// Serialising to JSON first sends both overloads through the same parse and identifier
		// check.
		String json = gson.toJson(pending);
		beginNewExpedition(context, json);
	}

	public void beginNewExpedition(Context context, String pending) {
		try {
			logging.AppLogger.tree.debug("log.prospector.beginNewExpedition: " + pending);

			// A request without an identifier is dropped before registration, because replies
			// could never be routed back to it.
			Request request = gson.fromJson(pending, Request.class);
			if (request.identifier == null)
				return;

			// Registration happens before the script is called, so the script's first callback can
			// already find this instance.
			expeditionIdentifier = request.identifier;
			synchronized (requestsRunning) {
				requestsRunning.put(expeditionIdentifier, this);
			}

			if (isInitialized()) {
				// The JSON is placed into the script text unchanged, as a JavaScript object
				// literal.
				evaluateJavaScript(String.format("window.Prospector.beginNewExpedition(%s)", pending));
			} else {
				// Queued requests are replayed by beginPendingExpeditions about 2 seconds after
				// the WebView is set up.
				pendingRequest = pending;
				requestsPending.add(this);
				warmUp(context);
			}

		} catch (Exception e) {
			logging.AppLogger.error(e);
		}
	}

	public void updateExpeditionConfig(Transform update, String identifier){

		logging.AppLogger.tree.debug("log.prospector.updateExpeditionConfig");
		// JSONObject.quote turns the identifier into a JavaScript string literal; the update goes
		// in as a Gson JSON object.
		evaluateJavaScript(String.format("window.Prospector.updateConfig(%s, %s)", JSONObject.quote(identifier), gson.toJson(update)));
	}

	////////////////////////////////////////////////////////////////////////
	// BEGIN - Callback hooks for body of the work...
	////////////////////////////////////////////////////////////////////////
	static void deliverDataRequestFailure(final HttpRequest request, VolleyError volleyError) {
		try {
			// With no network response (a timeout or a connection failure), the code becomes the
			// word "timeout"; otherwise it is the HTTP status, for example "404".
			final String code = volleyError.networkResponse != null ? "" + volleyError.networkResponse.statusCode : "timeout";

			String message = String.format("log.prospector.dataRequested.failed: %s - %s", code, request.url);
			logging.AppLogger.tree.error(message);

			if (volleyError.networkResponse != null) {
				logging.AppLogger.tree.error(volleyError.networkResponse.toString());
			}

			// A missing error body becomes an empty array, so the script always gets a Base64
			// string, which is "" in that case.
			byte[] b = new byte[0];
			if (volleyError.networkResponse != null) {
				b = volleyError.networkResponse.data;
				if (b == null) {
					b = new byte[0];
				}
			}

			// The code and URL are only used in deliverRequestedData's log line; the script
			// receives just the identifier and the Base64 body.
			deliverRequestedData(Base64.encodeToString(b, Base64.NO_WRAP), request.identifier, code, request.url);
		} catch (Exception e) {
			logging.AppLogger.tree.error(e, "Failed to fetch response: " + request.url);
		}
	}

	static void deliverDataResponse(final HttpRequest request, final String bodyText) {
		try {
			// Turns the decoded text back into bytes in the platform default charset, which is
			// UTF-8 on Android, before Base64 encoding.
			final String resposneBodyBase64 = Base64.encodeToString(bodyText.getBytes(), Base64.NO_WRAP);
			final String code = "200";

			deliverRequestedData(resposneBodyBase64, request.identifier, code, request.url);
		} catch (Exception e) {
			logging.AppLogger.tree.error(e, "Failed to handle response: " + request.url);
		}
	}

	private static void deliverRequestedData(String bodyAsBase64Encoded, String identifier, String code, String url) throws UnsupportedEncodingException {
		logging.AppLogger.tree.verbose("log.prospector.deliverRequestedData: %db %s %s", bodyAsBase64Encoded.length(), code, url);
		// Both arguments are quoted, so any identifier or Base64 text becomes a valid JavaScript
		// string literal.
		evaluateJavaScript(String.format("window.Prospector.deliverRequestedData(%s, %s)", JSONObject.quote(identifier), JSONObject.quote(bodyAsBase64Encoded)));
	}

	@JavascriptInterface
	public void dataRequested(String requestString) {
		String url = null;
		try {
			HttpRequest request = gson.fromJson(requestString, HttpRequest.class);
			url = request.url;
			// runningExpedition returns null for an unknown identifier; the request is still sent
			// and its reply is routed by the identifier alone.
			dataRequested(runningExpedition(request.identifier), request);
		} catch (Exception e) {
			logging.AppLogger.tree.error(e, "Error queuing up: " + url);
		}
	}

	public static void dataRequested(final Prospector prospector, final HttpRequest req) {
		logging.AppLogger.tree.verbose("log.prospector.dataRequested: " + req.url);

		com.android.volley.Request<String> request = new StringRequest(getMethod(req.method), req.url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				deliverDataResponse(req, response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				deliverDataRequestFailure(req, error);
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// Only headers supplied by the script are sent; none are added here.
				HashMap<String, String> headers = new HashMap<String, String>();

				if (req.headers != null) {
					for (Map.Entry<String, String> header : req.headers.entrySet()) {
						headers.put(header.getKey(), header.getValue());
					}
				}

				return headers;
			}

			@Override
			public Response<String> parseNetworkResponse(NetworkResponse response) {

				try {
					// matches() needs the whole header value to be exactly "gzip". The body is
					// then inflated here and read line by line, so line endings become "\n" and a
					// final newline is always added: "a\r\nb" becomes "a\nb\n".
					if (response.headers != null && response.headers.get("Content-Encoding") != null && response.headers.get("Content-Encoding").matches("gzip")) {
						InputStream inputStream = null;
						GZIPInputStream gis = null;
						InputStreamReader reader = null;
						BufferedReader in = null;

						StringBuilder sb = new StringBuilder();

						inputStream = new ByteArrayInputStream(response.data);
						gis = new GZIPInputStream(inputStream);
						// No charset is given, so the inflated bytes are decoded with the platform
						// default charset.
						reader = new InputStreamReader(gis);
						in = new BufferedReader(reader, 16 * 1024);
						String line;

						while ((line = in.readLine()) != null) {
							sb.append(line).append("\n");
						}

						reader.close();
						in.close();
						gis.close();

						// With Date and Expires removed, HttpHeaderParser can only get a freshness
						// lifetime from Cache-Control, if the response has one.
						response.headers.remove("expires");
						response.headers.remove("date");

						return Response.success(sb.toString(), HttpHeaderParser.parseCacheHeaders(response));
					}

					// Uncompressed responses lose the same two headers before the default
					// StringRequest parsing below.
					response.headers.remove("expires");
					response.headers.remove("date");

				} catch (IOException e) {
					logging.AppLogger.tree.error(req.url);
					logging.AppLogger.error(e);
					ParseError error = new ParseError();

					return Response.error(error);
				}

				// The default parsing decodes the body using the charset named in the response
				// headers.
				return super.parseNetworkResponse(response);
			}
		};

		// 5000 ms first timeout, 2 retries, and a backoff multiplier of 1 that doubles the timeout
		// on each retry: 5 s, then 10 s, then 20 s, or up to three attempts.
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 2, (float) 1f));
		// Only URLs on the asset host may be stored in the Volley disk cache; every other request
		// always goes to the network.
		if (!req.url.contains("prospector-assets.example")) {
			request.setShouldCache(false);
		}

		QUEUE.add(request);
	}

	@JavascriptInterface
	public void expeditionUpdated(String comparisonString) {
		try {
			if (comparisonString == null) {
				return;
			}
			ReportComparison comparison = gson.fromJson(comparisonString, ReportComparison.class);
			expeditionUpdated(runningExpedition(comparison.identifierExpedition), comparison);
		} catch (Exception e) {
			logging.AppLogger.tree.error(e, "Error handling expeditionUpdated.");
		}
	}

	private static void expeditionUpdated(Prospector prospector, ReportComparison comparison) {
		if (prospector == null || comparison == null) {
			return;
		}

		// progressPercentage is a fraction, so 0.42 logs as "42%"; a missing value logs as "null".
		String percent = comparison.progressPercentage != null ? String.format("%.0f%%", comparison.progressPercentage * 100F) : "null";
		logging.AppLogger.tree.verbose("log.prospector.expeditionUpdated: %s %s", percent, comparison.progressText);

		if (prospector.reportLiveData != null) {
			prospector.reportLiveData.k(comparison);
		}

		// JavaScript interface methods run on a background thread, so the listeners are called on
		// the main thread instead.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(() -> forwardExpeditionUpdate(prospector, comparison));
	}

	////////////////////////////////////////////////////////////////////////
	// Callback listeners
	////////////////////////////////////////////////////////////////////////
	private IProspectorProgress progressCallback;

	/**
	 * progressCallback receives every update; completionCallback receives only the final one
	 * picked out in forwardExpeditionUpdate.
	 */
	private IProspectorProgress completionCallback;

	public void setProgressListener(IProspectorProgress callback) {
		this.progressCallback = callback;
	}

	public void setCompletionListener(IProspectorProgress callback) {
		this.completionCallback = callback;
	}

	////////////////////////////////////////////////////////////////////////
	// Callback handling of updates
	////////////////////////////////////////////////////////////////////////
	private t_2<ReportComparison> reportLiveData;

	// When constructed with a live data holder, every report update is also
	// handed to it.
	public Prospector(t_2<ReportComparison> ld) {
		// gson is static and built by the first constructor. Static paths that serialise rely on
		// an instance existing; completeWebViewInitialization creates one before it first uses
		// gson.
		initGson();
		reportLiveData = ld;
	}

	public Prospector() {
		initGson();
	}

	////////////////////////////////////////////////////////////////////////
	// BEGIN - Support
	////////////////////////////////////////////////////////////////////////
	private static void getProspectorJs(final ICallback completionCallback) {
		logging.AppLogger.tree.debug("log.prospector.getProspectorJs...");

		// With a script already loaded the caller continues at once; the
		// download below still refreshes it.
		final boolean completionRunnerCalledEarly = (prospectorJs != null) && (completionCallback != null);
		if (completionRunnerCalledEarly) {
			logging.AppLogger.tree.debug("log.prospector.getProspectorJs.success (from cache)");
			// The caller may continue with the previous script before the refreshed one arrives.
			// The completionRunnerCalledEarly flag passed to both handlers stops a second call.
			completionCallback.onComplete();
		}

		try {
			final Context context = TordeRaApplication.getInstance();
			// Each URL carries a fresh cb value, so no HTTP cache can answer it. The cache file
			// name is taken from the last path segment, which leaves out the query:
			// ".../5.0/production.js?cb=…" gives "production.js".
			final String urlString = getUrl(context);
			final Uri uri = Uri.parse(urlString);
			logging.AppLogger.tree.debug(urlString);

			Response.Listener<String> dataResponseRunner = new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					handleProspectorJsLoaded(uri, completionCallback, completionRunnerCalledEarly, response);
				}
			};
			Response.ErrorListener errorListener = new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					handleProspectorJsError(uri, completionCallback, completionRunnerCalledEarly, error);
				}
			};

			StringRequest request = new StringRequest(urlString, dataResponseRunner, errorListener);
			// A single 5-second attempt with no retries; on failure the cached copy is used.
			request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, (float) 1f));
			request.setShouldCache(false);

			QUEUE.add(request);
		} catch (Exception e) {
			logging.AppLogger.tree.error(e, "log.prospector.getProspectorJs Error queuing up prospector.js.");
		}
	}

	static void handleProspectorJsLoaded(Uri uri, ICallback completionCallback, boolean completionRunnerCalledEarly, String response) {
		if (response != null) {
			// Logs the text before the "(function()" marker, which is expected to be a header. A
			// result of 0 or −1 means the marker is at the start or missing.
			int split = response.indexOf("(function()");
			if (split > 0) {
				String first10Lines = response.substring(0, split);
				logging.AppLogger.tree.debug("log.prospector.getProspectorJs.refreshed: %s", first10Lines);
			} else {
				logging.AppLogger.tree.debug("log.prospector.getProspectorJs.refreshed (zero lines?)");
			}
		}

		prospectorJs = response;
		// Keyed by file name, so the staging and production scripts keep separate cache files.
		setProspectorCache(TordeRaApplication.getInstance(), uri.getLastPathSegment(), response);

		if ((completionCallback != null) && (!completionRunnerCalledEarly)) {
			completionCallback.onComplete();
		}
	}

	static void handleProspectorJsError(Uri uri, ICallback completionCallback, boolean completionRunnerCalledEarly, VolleyError error) {
		logging.AppLogger.tree.error(error, "log.prospector.getProspectorJs Error fetching prospector.js: %s", error != null ? error.getMessage() : null);
		// If the file can't be read, getProspectorCache returns null and prospectorJs becomes
		// null, and completeWebViewInitialization then counts a failed init.
		prospectorJs = getProspectorCache(TordeRaApplication.getInstance(), uri.getLastPathSegment());

		if ((completionCallback != null) && (!completionRunnerCalledEarly)) {
			completionCallback.onComplete();
		}
	}

	private static String getProspectorCache(Context context, String name) {
		String result = null;
		try {

			// When the directory is missing, both Volley disk caches are emptied before it is
			// created, which ties their contents to this cache directory.
			File dir = new File(context.getCacheDir().getAbsolutePath(), "prospector");
			if (!dir.exists()) {
				logging.AppLogger.tree.debug("log.prospector cache mkdir + one time only clear old cache");

				// mkdir will only be triggered once, clear out the old cache.
				if (QUEUE != null)
					QUEUE.getCache().clear();
				if (QUEUE_REDIRECT_UNWRAPS != null)
					QUEUE_REDIRECT_UNWRAPS.getCache().clear();

				dir.mkdir();
			}

			File file = new File(dir.getAbsolutePath(), name);
			// readLine drops line endings, and each line gets "\n" back, so the result always ends
			// in a newline.
			BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
			StringBuilder builder = new StringBuilder();
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				builder.append(line).append('\n');
			}
			bufferedReader.close();
			result = builder.toString();

			bufferedReader.close();

			logging.AppLogger.tree.debug("log.prospector.getProspectorCache: %s", file.getAbsoluteFile());
		} catch (Exception e) {
			logging.AppLogger.tree.error(e, "log.prospector.getProspectorCache: Error reading prospector cache file");
		}

		return result;
	}

	private static void setProspectorCache(Context context, String name, String contents) {
		try {
			File dir = new File(context.getCacheDir().getAbsolutePath(), "prospector");
			if (!dir.exists()) {
				logging.AppLogger.tree.debug("log.prospector cache mkdir one time only clear old cache");

				// mkdir will only be triggered once, clear out the old cache.
				if (QUEUE != null)
					QUEUE.getCache().clear();
				if (QUEUE_REDIRECT_UNWRAPS != null)
					QUEUE_REDIRECT_UNWRAPS.getCache().clear();

				dir.mkdir();
			}

			File file = new File(dir.getAbsolutePath(), name);
			// FileWriter truncates, so each successful download replaces the whole cached script.
			FileWriter fileWriter = new FileWriter(file.getAbsoluteFile());
			BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
			bufferedWriter.write(contents);
			bufferedWriter.close();

			logging.AppLogger.tree.debug("log.prospector.setProspectorCache: %s", file.getAbsoluteFile());
		} catch (Exception e) {
			logging.AppLogger.tree.error(e, "log.prospector.setProspectorCache: Error writing prospector cache file");
		}
	}

	private static String getUrl(Context context) {
		String url;
		if (TordeRaApplication.isDebuggable()) {
			url = URL_DEV;
		} else {
			url = URL_PROD;
		}

		if (context != null) {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			// Only "staging" and "production" are acted on; any other stored value keeps the
			// build-based choice.
			String env = preferences.getString("prospector_environment", null);
			if (env != null) {
				if (env.equals("staging")) {
					url = URL_DEV;
					logging.AppLogger.tree.debug("log.prospector.getUrl: force STAGING");
				} else if (env.equals("production")) {
					url = URL_PROD;
					logging.AppLogger.tree.debug("log.prospector.getUrl: force PRODUCTION");
				}
			}
		}

		// For example ".../5.0/production.js?cb=" followed by a random UUID; a new one is made on
		// every call.
		url += "?cb=" + UUID.randomUUID();
		logging.AppLogger.tree.debug("log.prospector.getUrl: %s", url);
		return url;
	}

	private static void initGson() {
		if (gson == null) {
			GsonBuilder builder = new GsonBuilder();
			// Without HTML escaping, characters such as < and & stay literal in JSON that is
			// pasted into script text; both forms are valid JavaScript.
			builder.disableHtmlEscaping();
			gson = builder.create();
		}
	}

	private static void evaluateJavaScript(String script) {
		if (script == null)
			return;
		// Scripts sent while there is no WebView are dropped, not queued.
		if (webView == null)
			return;

		// WebView.evaluateJavascript() needs KitKat or later; older devices
		// are skipped.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(() -> {
				WebView view = webView;
				if (view != null) {
					// The script's result is ignored.
					view.evaluateJavascript(script, value -> {
					});
				}
			});
		}
	}

	////////////////////////////////////////////////////////////////////////
	// END - Prospector Support Methods
	////////////////////////////////////////////////////////////////////////

	private static void getAuthToken(Context context, final ICallback completed) {
		// The token request starts from the main thread.
		Handler launchThread = new Handler(Looper.getMainLooper());
		launchThread.post(() -> requestAuthToken(completed, context));
	}

	public static void requestAuthToken(final ICallback completed, Context context) {
		logging.AppLogger.tree.debug("log.prospector.getAuthToken...");

		final FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
		// Without a signed-in user the chain continues with no token, and
		// completeWebViewInitialization counts that as a failed init.
		boolean signedIn = firebaseAuth.getCurrentUser() == null ? false : true;
		if (!signedIn) {
			if (completed != null)
				completed.onComplete();
			return;
		}

		// A cached token is reused until its 20 minutes run out.
		if((tempAuthToken != null) && (!isAuthTokenExpired())) {
			logging.AppLogger.tree.debug("log.prospector.getAuthToken.success (from cache)");
			if (completed != null)
				completed.onComplete();
			return;
		}

		HashMap<String, Object> args = new HashMap<String, Object>();
		args.put("device", device.DeviceInfo.describe(context));

		// The result is handled by handleAuthTokenResult.
		hc.e_2.c()
			.a("onAuthenticateCustom", args, new i_2())
			.l(task -> handleAuthTokenResult(completed, task));
	}

	/** handleAuthTokenResult under the name the task continuation uses. */
	public static Object handleTask(ICallback completed, com.google.android.gms.tasks.Task task) {
		try {
			// Any exception is logged and null is returned, so the continuation itself never
			// throws.
			return handleAuthTokenResult(completed, (n8.i_2) task);
		} catch (Exception e) {
			logging.AppLogger.error(e);
			return null;
		}
	}

	private static Object handleAuthTokenResult(ICallback completed, n8.i_2 task) throws Exception {
		try {
			// The token is read from the result map under the key "tempAuthToken". On an exception
			// the old token and expiry stay as they were.
			tempAuthToken = (String) ((HashMap) ((hc.l_2) task.p()).a).get("tempAuthToken");
			// Expiry is the current time plus 1,200,000 ms.
			tokenExpirationTime = new Date(Calendar.getInstance().getTimeInMillis() + AUTH_TOKEN_DURATION_IN_MILLIS).getTime();
			// A new token needs a freshly initialized WebView.
			webView = null;
			logging.AppLogger.tree.debug("log.prospector.getAuthToken.success");
		} catch (Exception e) {
			logging.AppLogger.tree.error(e, "Failed getting auth token.");
		}

		// Runs on success and on failure alike, so warm-up always reaches
		// completeWebViewInitialization, which checks for the token itself.
		if (completed != null)
			completed.onComplete();
		return null;
	}

	///////////////////////////////////////////////////////////////////////
	// BEGIN - JavaScript Data Request Handlers
	///////////////////////////////////////////////////////////////////////
	@JavascriptInterface
	public void finalURLRequested(String requestString) {
		String url = null;
		try {
			HttpRequest request = gson.fromJson(requestString, HttpRequest.class);
			url = request.url;
			// Allows at most 20 redirect hops.
			finalURLRequested(runningExpedition(request.identifier), request, 20);
		} catch (Exception e) {
			logging.AppLogger.tree.error(e, "finalURLRequested Error queuing up: " + url);
		}
	}

	public static void finalURLRequested(final Prospector prospector, final HttpRequest req, final int maxRedirects) {
		logging.AppLogger.tree.verbose("log.prospector.finalURLRequested: " + req.url);

		com.android.volley.Request<String> request = new StringRequest(getMethod(req.method), req.url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				logging.AppLogger.tree.debug("log.prospector.finalURLRequested response block");

				try {
					String url = req.url;
					// The script receives the URL that answered, Base64-encoded, not the page
					// body; this is how a chain of redirects reports its final address.
					final String resposneBodyBase64 = Base64.encodeToString(url.getBytes(), Base64.NO_WRAP);
					final String code = "200";

					deliverRequestedData(resposneBodyBase64, req.identifier, code, req.url);
				} catch (Exception e) {
					logging.AppLogger.tree.error(e, "log.prospector.finalURLRequested Failed to handle response: " + req.url);
				}
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Timeouts and connection failures carry no response to unroll.
				if (error.networkResponse == null) {
					logging.AppLogger.tree.error(error, "log.prospector.finalURLRequested Error unrolling redirect: %s", req.url);
					return;
				}

				logging.AppLogger.tree.verbose("log.prospector.finalURLRequested onErrorResponse: %s", error.networkResponse.statusCode);
				logging.AppLogger.tree.debug("Redirect: %s", error.networkResponse.statusCode);

				try {
					// A 200 can still arrive here; it is handled like a normal response and
					// delivers the current URL.
					if (error.networkResponse.statusCode == 200) {
						try {
							String url = req.url;
							final String resposneBodyBase64 = Base64.encodeToString(url.getBytes(), Base64.NO_WRAP);
							final String code = "200";

							deliverRequestedData(resposneBodyBase64, req.identifier, code, req.url);
						} catch (Exception e) {
							logging.AppLogger.tree.error(e, "log.prospector.finalURLRequested Failed to handle response: " + req.url);
						}
						return;
					}
					// Only 301, 302 and 307 are followed; any other status ends here and nothing
					// is delivered to the script.
					if ((error.networkResponse.statusCode == 302 || error.networkResponse.statusCode == 301 || error.networkResponse.statusCode == 307)) {
						// The location is read from "location", then "Location", then the
						// X-SD-RedirectingTo header.
						String URLStr = error.networkResponse.headers.get("location");

						if (URLStr == null) {
							URLStr = error.networkResponse.headers.get("Location");
						}

						if (URLStr == null) {
							URLStr = error.networkResponse.headers.get("X-SD-RedirectingTo");
						}

						logging.AppLogger.tree.debug("log.prospector.finalURLRequested Redirect location: %s", URLStr);

						// Protocol-relative locations default to https.
						if (URLStr.startsWith("//")) {
							URLStr = "https:" + URLStr;
						}

						Uri redirect = Uri.parse(URLStr);
						// A location with no scheme is a path on the host that answered.
						if (redirect.getScheme() == null) {
							redirect = Uri.parse(new URL(new URL(req.url), URLStr).toString());
						}
						redirect.getHost();

						if (maxRedirects > 0) {
							// req.url is overwritten with each hop, so the delivered URL is the
							// last one reached. Starting at 20 allows up to 21 requests; a
							// redirect received at 0 is not followed, and the current URL is
							// delivered.
							req.url = redirect.toString();
							finalURLRequested(prospector, req, maxRedirects - 1);
							return;

						} else {
							try {
								String url = req.url;
								final String resposneBodyBase64 = Base64.encodeToString(url.getBytes(), Base64.NO_WRAP);
								final String code = "200";

								deliverRequestedData(resposneBodyBase64, req.identifier, code, req.url);
							} catch (Exception e) {
								logging.AppLogger.tree.error(e, "log.prospector.finalURLRequested Failed to handle response: " + req.url);
							}
							return;
						}
					}
				} catch (Exception e) {
					logging.AppLogger.tree.error(e, "log.prospector.finalURLRequested Error unrolling redirect: %s", req.url);
				}
			}

		});

		request.setRetryPolicy(new DefaultRetryPolicy(5000, 2, (float) 1f));
		// Redirect probes are never cached, so each hop is asked afresh.
		request.setShouldCache(false);
		QUEUE_REDIRECT_UNWRAPS.add(request);
	}

	///////////////////////////////////////////////////////////////////////
	// Utility functions
	///////////////////////////////////////////////////////////////////////
	private static Prospector runningExpedition(String identifier) {
		synchronized (requestsRunning) {
			return requestsRunning.get(identifier);
		}
	}

	/**
	 * Matching ignores case ("post" gives POST); null or an unknown name falls back to GET.
	 */
	private static int getMethod(String method) {
		if (method == null)
			return Method.GET;
		method = method.toUpperCase();

		if (method.equals("GET"))
			return Method.GET;
		if (method.equals("DELETE"))
			return Method.DELETE;
		if (method.equals("HEAD"))
			return Method.HEAD;
		if (method.equals("OPTIONS"))
			return Method.OPTIONS;
		if (method.equals("PATCH"))
			return Method.PATCH;
		if (method.equals("POST"))
			return Method.POST;
		if (method.equals("PUT"))
			return Method.PUT;
		if (method.equals("TRACE"))
			return Method.TRACE;

		return Method.GET;
	}

	public static void forwardExpeditionUpdate(Prospector pr, ReportComparison comparison) {
		if (pr.progressCallback != null)
			pr.progressCallback.onProgress(comparison);

		// An update counts as complete only when progressPercentage is exactly 1 and progressText
		// is null.
		if ((comparison != null) && (comparison.progressPercentage != null) && (comparison.progressPercentage == 1F) && (comparison.progressText == null)) {

			String json = gson.toJson(comparison);
			logging.AppLogger.tree.verbose("log.prospector.completed: %s", json);

			if (pr.completionCallback != null) {
				pr.completionCallback.onProgress(comparison);
			}

			synchronized (requestsRunning) {
				// The entry is removed only if it still points to this instance, so a newer
				// instance registered under the same identifier keeps its entry.
				if (requestsRunning.get(comparison.identifierExpedition) == pr) {
					requestsRunning.remove(comparison.identifierExpedition);
				}
			}
		}
	}

	///////////////////////////////////////////////////////////////////////
	// BEGIN - Logging
	///////////////////////////////////////////////////////////////////////
	private static Map<String, Trace> traces = new HashMap<String, Trace>();

	@JavascriptInterface
	public void log(String message) {
		logging.AppLogger.tree.debug(message);
	}

	@JavascriptInterface
	public void logEvent(String eventName, String eventData) {
		logging.AppLogger.tree.verbose(String.format("log.prospector.logEvent: %s %s", eventName, eventData));
		try {
			FirebaseAnalytics.getInstance(webView != null ? webView.getContext() : null).logEvent(eventName, parametersFromJSONForLogEvent(eventData));
		} catch (Exception e) {
			logging.AppLogger.tree.error(e, "Error logging event from prospector.js");
		}
	}

	/**
	 * Supports only flat values: strings, ints, doubles and booleans. For example,
	 * {"a":1,"b":2.5,"c":"x"} gives an int, a double and a string; large integers that org.json
	 * reads as Long, and nested objects, are skipped.
	 */
	private Bundle parametersFromJSONForLogEvent(String json) {
		if (TextUtils.isEmpty(json)) {
			return new Bundle();
		}

		Bundle parameters = new Bundle();

		try {
			JSONObject decoded = new JSONObject(json);
			Iterator it = decoded.keys();
			while (it.hasNext()) {
				String key = (String) it.next();
				Object value = decoded.get(key);
				if (value instanceof String) {
					parameters.putString(key, (String) value);
				} else if (value instanceof Integer) {
					parameters.putInt(key, (Integer) value);
				} else if (value instanceof Double) {
					parameters.putDouble(key, (Double) value);
				} else if (value instanceof Boolean) {
					parameters.putBoolean(key, (Boolean) value);
				} else {
					logging.AppLogger.tree.verbose("parameter value type not handled: %s", key);
				}
			}
		} catch (JSONException e) {
			logging.AppLogger.error(e);
			// Malformed JSON yields an empty Bundle, not a partly filled one.
			return new Bundle();
		}

		return parameters;
	}

	@JavascriptInterface
	public void prospectorTraceBegin(String method, String traceId) {
		// Traces are keyed by traceId and method, for example "7-search"; a key that is already
		// open is left as it is.
		String key = traceId + "-" + method;
		logging.AppLogger.tree.verbose("TraceBegin: %s", key);
		try {
			if (traces != null) {
				if (!traces.containsKey(key)) {
					traces.put(key, kd.b_2.b(method));
				}
			}
		} catch (Exception e) {
			logging.AppLogger.tree.error(e, "TraceBegin: " + key);
		}
	}

	@JavascriptInterface
	public void prospectorTraceIncrement(String method, String traceId, String counter, int increment) {
		String key = traceId + "-" + method;
		logging.AppLogger.tree.verbose("TraceIncrement: %s %s %d", key, counter, increment);
		try {
			if (traces != null) {
				// Counters and attributes for keys that were never begun are ignored.
				if (traces.containsKey(key)) {
					Trace trace = traces.get(key);
					trace.incrementMetric(counter, increment);
				}
			}
		} catch (Exception e) {
			logging.AppLogger.tree.error(e, "TraceIncrement: " + key);
		}
	}

	@JavascriptInterface
	public void prospectorTracePutAttribute(String method, String traceId, String attribute, String value) {
		String key = traceId + "-" + method;
		logging.AppLogger.tree.verbose("TracePutAttribute: %s %s %s", key, attribute, value);
		try {
			if (traces != null) {
				if (traces.containsKey(key)) {
					Trace trace = traces.get(key);
					trace.putAttribute(attribute, value);
				}
			}
		} catch (Exception e) {
			logging.AppLogger.tree.error(e, "TracePutAttribute: " + key);
		}
	}

	@JavascriptInterface
	public void prospectorTraceFinish(String method, String traceId) {
		String key = traceId + "-" + method;
		logging.AppLogger.tree.verbose("TraceFinish: %s", key);
		try {
			if (traces != null) {
				if (traces.containsKey(key)) {
					Trace trace = traces.get(key);
					trace.stop();
					// Removing the entry after stopping lets the same key be started again later.
					traces.remove(key);
				}
			}
		} catch (Exception e) {
			logging.AppLogger.tree.error(e, "TraceFinish: " + key);
		}
	}

	///////////////////////////////////////////////////////////////////////
	// Warm-up steps
	///////////////////////////////////////////////////////////////////////
	static void initializeWebViewForWarmUp(Context context) {
		initializeWebView(context);
	}

	static void fetchAuthTokenForWarmUp(Context context) {
		// The WebView step runs only after the token request finishes, whatever the outcome.
		getAuthToken(context, () -> initializeWebViewForWarmUp(context));
	}

	/**
	 * All four conditions must hold, so an expired token forces a new warm-up even when a WebView
	 * exists.
	 */
	private static boolean isInitialized() {
		if (prospectorJs == null) {
			logging.AppLogger.tree.debug("log.prospector.isInitialized: false: prospectorJs == null");
			return false;
		}
		if (tempAuthToken == null) {
			logging.AppLogger.tree.debug("log.prospector.isInitialized: false: tempAuthToken == null");
			return false;
		}
		if (webView == null) {
			logging.AppLogger.tree.debug("log.prospector.isInitialized: false: webView == null");
			return false;
		}
		if (isAuthTokenExpired()) {
			logging.AppLogger.tree.debug("log.prospector.isInitialized: false: isAuthTokenExpired() == true");
			return false;
		}

		logging.AppLogger.tree.debug("log.prospector.isInitialized: true");
		return true;
	}

	private static boolean isAuthTokenExpired() {
		// Expired once the current time reaches the stored expiry; with the starting value 0 this
		// is always true.
		boolean authTokenExpired = Calendar.getInstance().getTimeInMillis() >= tokenExpirationTime;
		if (authTokenExpired) {
			logging.AppLogger.tree.debug("log.prospector.authToken.EXPIRED");
			return true;
		}

		return false;
	}

	/**
	 * After this, the next beginNewExpedition sees the class as not initialized and warms up
	 * again. The queues and FAILED_INITS are left unchanged here.
	 */
	public static void resetProspector() {
		prospectorJs = null;
		tempAuthToken = null;
		webView = null;
	}

	static void beginPendingExpeditions(Context context) {
		try {
			logging.AppLogger.tree.debug("log.prospector.pendingRequests: " + requestsPending.size());
			// Each request goes back through beginNewExpedition, so readiness is checked again
			// before anything is sent to the script.
			for (Prospector req : requestsPending) {
				if (req.pendingRequest != null) {
					req.beginNewExpedition(context, req.pendingRequest);
					req.pendingRequest = null;
				}
			}

			requestsPending.clear();
		} catch (Exception e) {
			logging.AppLogger.error(e);
		}
	}

	private static void initializeWebView(Context context) {
		logging.AppLogger.tree.debug("log.prospector.initializeWebView...");

		// WebViews have to be created on the UI thread.
		Handler handler = new Handler(Looper.getMainLooper());
		// The UI-thread rule is why this step is posted and not run directly.
		handler.post(() -> completeWebViewInitialization(context));
	}

	static void completeWebViewInitialization(Context context) {
		try {

			// A missing script or token counts toward the limit checked in warmUp.
			if (prospectorJs == null) {
				FAILED_INITS++;
				logging.AppLogger.error(new Exception("prospectorJS failed to initialize: " + FAILED_INITS));
				return;
			}

			if (tempAuthToken == null) {
				FAILED_INITS++;
				logging.AppLogger.error(new Exception("tempAuthToken failed to initialize: " + FAILED_INITS));
				return;
			}

			// An existing WebView is kept as it is; only the pending-expedition replay below runs
			// again.
			if (webView == null) {
				// Inflated without a parent; the WebView is never attached to a window.
				webView = (WebView) LayoutInflater.from(context).inflate(R.layout.prospector_webview, null, false);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					WebView.setWebContentsDebuggingEnabled(TordeRaApplication.isDebuggable());
				}
				WebSettings webSettings = webView.getSettings();
				webSettings.setJavaScriptEnabled(true);
				webSettings.setLoadsImagesAutomatically(false);
				// The script's "Android" calls go to this fresh instance, which is why the
				// callbacks look up the expedition's own instance in requestsRunning and don't use
				// this one.
				webView.addJavascriptInterface(new Prospector(), "Android");
				webView.loadUrl("about:blank");
				// evaluateJavaScript posts to the main looper, and those tasks run in order after
				// this one: first the script, then the initialize call below.
				evaluateJavaScript(prospectorJs);

				Config initialConfig = new Config();
				// The locale comes from LocationHelper; the token is the one fetched during this
				// warm-up.
				initialConfig.locale = LocationHelper.getLocaleTag(webView.getContext());
				initialConfig.firebaseAuthToken = tempAuthToken;
				initialConfig.firebaseMessagingSenderID = "YOUR_FIREBASE_MESSAGING_SENDER_ID";
				initialConfig.firebaseAppID = "YOUR_FIREBASE_APP_ID";
				// Every price category is sent as "visible", with the list mode set to "default".
				initialConfig.prices = new Prices();
				initialConfig.prices.listMode = "default";
				initialConfig.prices.internet = "visible";
				initialConfig.prices.brickAndMortar = "visible";
				initialConfig.prices.used = "visible";
				initialConfig.prices.marketplace = "visible";
				evaluateJavaScript(String.format("window.Prospector.initialize(%s)", gson.toJson(initialConfig)));
			}

			logging.AppLogger.tree.debug("log.prospector.initializeWebView.success");
			logging.AppLogger.tree.debug("log.prospector.warmup.success");

			// Expeditions queued during warm-up are started after a short delay.
			if (requestsPending.size() > 0) {
				Handler timer = new Handler(Looper.getMainLooper());
				// 2000 ms after setup, queued expeditions are replayed, which leaves time for the
				// two posted scripts above to run first.
				timer.postDelayed(() -> beginPendingExpeditions(context), 2000);
			}

		} catch (Exception e) {
			logging.AppLogger.tree.error(e, "Failed to initialize WebView");
		}

	}

}
