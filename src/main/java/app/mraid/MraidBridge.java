/*
 * Connects an MRAID ad running in a WebView to the host app. The page's script calls the
 * @JavascriptInterface methods to read properties as JSON-like strings, set properties, open links
 * and ask for state changes. A state change is not applied on the calling thread. It is stored in
 * requestedState, and changeState is posted to the WebView; changeState swaps the state and sends
 * stateChange back into the page, plus ready on the first move to default. The host reports
 * visibility through onExposureChange, which sends viewableChange and de-bounced exposureChange
 * events, with run doing the actual exposureChange send.
 */
package app.mraid;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.adsbynimbus.render.web.NimbusWebView;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import ads.logging.Logger;
import ads.render.Units;
import ads.threading.Handlers;

/**
 * A bridge between an MRAID ad and a WebView, exposing the MRAID properties and methods to JavaScript.
 */
public final class MraidBridge implements Runnable {
    /**
     * State strings sent to the page in stateChange and returned by getProperties("state"); state
     * starts as loading.
     */
    public static final String STATE_LOADING = "loading";
    public static final String STATE_DEFAULT = "default";
    public static final String STATE_EXPANDED = "expanded";
    public static final String STATE_RESIZED = "resized";
    public static final String STATE_HIDDEN = "hidden";

    public static final String EVENT_STATE_CHANGE = "stateChange";
    public static final String EVENT_SIZE_CHANGE = "sizeChange";
    public static final String EVENT_VIEWABLE_CHANGE = "viewableChange";
    public static final String EVENT_EXPOSURE_CHANGE = "exposureChange";
    public static final String EVENT_READY = "ready";
    public static final String EVENT_ERROR = "error";

    // MRAID Properties
    public static final String VERSION = "3.0";
    /**
     * Defaults to the interstitial value; close(), expand() and resize() branch on it, so inline
     * ads need PLACEMENT_INLINE here before the page calls them.
     */
    public String placementType = "interstitial";
    public boolean allowOrientationChange;
    public String forceOrientation;
    public boolean useCustomClose;
    public volatile String state = STATE_LOADING;
    /**
     * Reported as-is by getProperties("maxSize"), unlike screenSize, which goes through
     * Units.toDp.
     */
    public int maxWidth, maxHeight;
    /**
     * Expand and resize values are written by setProperties and read back by
     * getProperties("expand") and getProperties("resize").
     */
    public int expandWidth, expandHeight;
    public int resizeWidth, resizeHeight;
    public int offsetX, offsetY;
    /**
     * When null, getProperties("defaultPosition") reports the WebView's current bounds instead.
     */
    public Rect defaultRect;
    public String orientation;
    public boolean lockedOrientation;
    public boolean isModal;
    /**
     * Set in the constructor from the display metrics of the WebView's resources.
     */
    public int widthPixels, heightPixels;
    public float density;
    public boolean allowOffscreen;
    /**
     * Permission results taken at construction; supports() answers from these.
     */
    public volatile boolean supportsTelephony, supportsCalendar, supportsStorage, supportsLocation;
    /**
     * Held weakly so the bridge does not keep the WebView alive; get() returns null once it is
     * collected, which the posting methods check before calling post.
     */
    public volatile WeakReference<android.webkit.WebView> webView;

    // MRAID Extensions
    public volatile int exposure;
    /**
     * Last visible rectangle from onExposureChange, reused for exposureChange events and
     * getProperties("exposure"); Rect.set copies into this one instance.
     */
    public final Rect visibleRect = new Rect();
    /**
     * Time of the last exposureChange send in System.currentTimeMillis units, used for the 100 ms
     * de-bounce.
     */
    public long lastReportTime;
    /**
     * Pending target state, written by the JavaScript-called methods and consumed, then reset to
     * null, by changeState.
     */
    public volatile java.lang.String requestedState;
    /**
     * True while a delayed run() is pending, so further small changes only update exposure and
     * visibleRect instead of scheduling again.
     */
    public boolean updateScheduled;

    /**
     * Receives URIs from open(); set through setWebViewClient, and open does nothing while it is
     * null.
     */
    public MraidClient client;

    public static final String FEATURE_TELEPHONY = "";
    public static final String FEATURE_CALENDAR = "calendar";
    public static final String FEATURE_STORE_PICTURE = "storePicture";
    public static final String FEATURE_INLINE_VIDEO = "inlineVideo";
    public static final String FEATURE_LOCATION = "location";
    public static final String FEATURE_VPAID = "vpaid";
    public static final String FEATURE_SMS = "sms";

    public static final String NOT_IMPLEMENTED = "Feature not implemented";

    /**
     * JSON key fragments; OBJ_HEIGHT carries its own leading comma, OBJ_WIDTH does not.
     */
    public static final String OBJ_WIDTH = "\"width\":";
    public static final String OBJ_HEIGHT = ",\"height\":";

    public static final String PLACEMENT_INTERSTITIAL = "interstitial";
    public static final String PLACEMENT_INLINE = "inline";

    /**
     * Constructs a Bridge for an MRAID ad.
     */
    public MraidBridge(@NonNull WebView webView) {
        this.webView = new WeakReference<>(webView);

        // Permissions are checked only here, so a grant made later shows up in supports() only if
        // these fields are reassigned.
        supportsTelephony = ContextCompat.checkSelfPermission(webView.getContext(), Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
        supportsCalendar = ContextCompat.checkSelfPermission(webView.getContext(), Manifest.permission.WRITE_CALENDAR)
                == PackageManager.PERMISSION_GRANTED;
        supportsStorage = ContextCompat.checkSelfPermission(
                webView.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        // Location counts as supported with either the coarse or the fine permission.
        supportsLocation = ContextCompat.checkSelfPermission(webView.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(
                webView.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        widthPixels = webView.getResources().getDisplayMetrics().widthPixels;
        heightPixels = webView.getResources().getDisplayMetrics().heightPixels;
        density = webView.getResources().getDisplayMetrics().density;
        // Any configuration other than landscape, including an undefined one, is reported as
        // portrait.
        orientation = webView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? "landscape" : "portrait";
    }

    /**
     * Runs on the WebView's thread via post and does nothing when no request is pending, for
     * example after close() in the loading or hidden state. Of the switch results, only s == 0
     * affects what follows.
     */
    private void changeState() {
        if (requestedState != null) {
            int s = -1;
            boolean stateChanged = false;
            switch (requestedState) {
                case STATE_HIDDEN:
                    s = 3;
                    break;
                case STATE_RESIZED:
                    s = 2;
                    break;
                case STATE_EXPANDED:
                    s = 1;
                    break;
                case STATE_DEFAULT:
                    s = 0;
                    break;
            }
            // Computed before state is overwritten, because it compares against the old state.
            if (s == 0) {
                stateChanged = STATE_LOADING.equals(state);
            }
            state = requestedState;
            // Cleared so a repeated post of changeState with no new request does nothing.
            requestedState = null;
            // The state is wrapped in quotes so the page receives it as a JavaScript string
            // argument.
            NimbusWebView.evaluateScript(webView.get(), sendEvent(EVENT_STATE_CHANGE, "\"" + state + "\""));

            // Example: onLoad while loading sends mraid.sendEvent("stateChange",["default"]); then
            // mraid.sendEvent("ready",[]); a later return to default from expanded sends only the
            // stateChange.
            if (stateChanged) {
                NimbusWebView.evaluateScript(webView.get(), sendEvent(EVENT_READY, ""));
            }

        }
    }

    /**
     * Only logs NOT_IMPLEMENTED, and only when the calendar permission was granted.
     */
    @JavascriptInterface
    public void createCalendarEvent(String eventJSON) {
        if (supports(FEATURE_CALENDAR)) {
            Logger.log(Log.DEBUG, NOT_IMPLEMENTED);
        }
    }

    /**
     * Expanded or resized returns to default; default becomes hidden only for interstitials; in
     * any other case no new state is requested, though changeState is still posted.
     */
    @JavascriptInterface
    public void close() {
        switch (state) {
            case STATE_EXPANDED:
            case STATE_RESIZED:
                requestedState = STATE_DEFAULT;
                break;
            case STATE_DEFAULT:
                if (PLACEMENT_INTERSTITIAL.equals(placementType)) {
                    requestedState = STATE_HIDDEN;
                }
                break;
        }
        if (webView.get() != null) {
            webView.get().post(this::changeState);
        }
    }

    @JavascriptInterface
    public boolean debug() {
        return Logger.isDebugEnabled();
    }

    /**
     * Ignored unless the placement is inline.
     */
    @JavascriptInterface
    public void expand(String url) {
        if (PLACEMENT_INLINE.equals(placementType)) {
            requestedState = STATE_EXPANDED;
            if (webView.get() != null) {
                webView.get().post(this::changeState);
            }
        }
    }

    /**
     * Returns null for an empty or unknown key. currentPosition, and defaultPosition without
     * defaultRect, break out of the switch to the WebView-bounds code below, which also returns
     * null once the WebView is gone.
     */
    @JavascriptInterface
    public String getProperties(String key) {
        if (!TextUtils.isEmpty(key)) {
            switch (key) {
                case "version":
                    return VERSION;
                case "placementType":
                    return placementType;
                // Pixel values from the display metrics are passed through Units.toDp with the
                // stored density.
                case "screenSize":
                    return "{\"width\":"
                            + Units.toDp(density, widthPixels)
                            + OBJ_HEIGHT
                            + Units.toDp(density, heightPixels)
                            + "}";
                case "maxSize":
                    return "{\"width\":"
                            + maxWidth
                            + OBJ_HEIGHT
                            + maxHeight
                            + "}";
                case "currentPosition":
                    break;
                case "defaultPosition":
                    if (defaultRect != null) {
                        return jsonRect(Units.toDp(density, defaultRect.left),
                                Units.toDp(density, defaultRect.top),
                                Units.toDp(density, defaultRect.width()),
                                Units.toDp(density, defaultRect.height()));
                    }
                    // Without a default rectangle the current position is reported
                    break;
                case "state":
                    return state;
                case "orientation":
                    return "{\"allowOrientationChange\":" + allowOrientationChange
                            + ",\"forceOrientation\":\"" + forceOrientation
                            + "\"}";
                case "currentAppOrientation":
                    return "{\"orientation\":\"" + orientation
                            + "\",\"locked\":" + lockedOrientation
                            + "}";
                // Returns the percentage followed by the rectangle, e.g.
                // 50,{"x":0,"y":0,"width":320,"height":50}; unlike the position keys, the
                // rectangle values are not passed through Units.toDp.
                case "exposure":
                    return exposure + "," + jsonRect(visibleRect.left, visibleRect.top,
                            visibleRect.width(), visibleRect.height());
                case "location":
                    return "-1";
                case "resize":
                    return "{\"width\":"
                            + resizeWidth
                            + OBJ_HEIGHT
                            + resizeHeight
                            + ",\"offsetX\":"
                            + offsetX
                            + ",\"offsetY\":"
                            + offsetY
                            + ",\"customClosePosition\":\"deprecated\""
                            + ",\"allowOffscreen\":"
                            + allowOffscreen
                            + "}";
                case "expand":
                    return "{\"width\":"
                            + expandWidth
                            + OBJ_HEIGHT
                            + expandHeight
                            + ",\"useCustomClose\": "
                            + useCustomClose
                            + ", \"isModal\":"
                            + isModal
                            + "}";
                default:
                    return null;
            }
            // Left and top come from View.getLeft and getTop, so they are relative to the
            // WebView's parent.
            WebView wv = webView.get();
            if (wv != null) {
                return jsonRect(Units.toDp(density, wv.getLeft()),
                        Units.toDp(density, wv.getTop()),
                        Units.toDp(density, wv.getWidth()),
                        Units.toDp(density, wv.getHeight()));
            }
        }
        return null;
    }

    /**
     * Builds a script call; params is inserted raw into a JavaScript array, so string values must
     * be quoted by the caller. Example: sendEvent("viewableChange", "true") gives
     * mraid.sendEvent("viewableChange",[true]); and empty params give an empty array.
     */
    public static String sendEvent(String event, String params) {
        return "mraid.sendEvent(\"" + event + "\",[" + params + "]);";
    }

    @JavascriptInterface
    public boolean isViewable() {
        return exposure > 0;
    }

    /**
     * The comma appended after y separates it from OBJ_WIDTH. Example: jsonRect(0, 10, 320, 50)
     * yields {"x":0,"y":10,"width":320,"height":50}.
     */
    public static String jsonRect(int x, int y, int width, int height) {
        StringBuilder rectJson = new StringBuilder();
        rectJson.append("{\"x\":");
        rectJson.append(x);
        rectJson.append(",\"y\":");
        rectJson.append(y);
        rectJson.append(",");
        JsonAppender.appendFields(rectJson, OBJ_WIDTH, width, OBJ_HEIGHT, height);
        rectJson.append("}");
        return rectJson.toString();
    }

    /**
     * Nothing is reported while the state is loading, but exposure and visibleRect are still
     * updated below. Comparisons use the previous exposure, which is why the assignment comes
     * after them.
     */
    public void onExposureChange(int percentage, @NonNull Rect rect) {
        boolean report = false;
        if (!STATE_LOADING.equals(state)) {
            // A move from zero to visible, or any zero percentage, sends viewableChange with true
            // or false and forces an exposure report.
            if ((percentage > 0 && exposure == 0) || percentage == 0) {
                NimbusWebView.evaluateScript(webView.get(),
                        sendEvent(EVENT_VIEWABLE_CHANGE, String.valueOf(percentage != 0)));
                report = true;
            } else if (percentage - exposure > 49) {
                // Large changes are reported right away; smaller ones are de-bounced to one report per 100ms
                report = true;
            } else if (!updateScheduled && percentage != exposure) {
                // Only increases count as large: 20 to 80 reports at once, while 80 to 20 comes
                // here. Example: with the last report 40 ms ago, duration is 40 and run() is
                // scheduled after 60 ms; at 120 ms it is reported immediately.
                long duration = System.currentTimeMillis() - lastReportTime;
                report = duration > 99;
                if (!report) {
                    updateScheduled = true;
                    // While this post is pending, later changes only overwrite exposure and
                    // visibleRect, so the delayed run() sends the newest values.
                    Handlers.MAIN.postDelayed(this, 100 - duration);
                }
            }
        }

        exposure = percentage;
        visibleRect.set(rect);
        if (report) {
            // A pending delayed run() is cancelled before sending now, so the same values are not
            // sent twice.
            if (updateScheduled) {
                Handlers.MAIN.removeCallbacks(this);
            }
            run();
        }
    }

    /**
     * Sends exposureChange with the current exposure and visibleRect, then records the time and
     * clears updateScheduled; the time is recorded even when the WebView is gone.
     */
    @Override
    public void run() {
        WebView wv = webView.get();
        if (wv != null) {
            NimbusWebView.evaluateScript(wv, sendEvent(
                EVENT_EXPOSURE_CHANGE,
                    exposure + "," + jsonRect(visibleRect.left, visibleRect.top,
                            visibleRect.width(), visibleRect.height())
            ));
        }
        lastReportTime = System.currentTimeMillis();
        updateScheduled = false;
    }

    /**
     * Requests default; changeState then also sends ready if the state is still loading.
     */
    @JavascriptInterface
    public void onLoad() {
        requestedState = STATE_DEFAULT;
        if (webView.get() != null) {
            webView.get().post(this::changeState);
        }
    }

    /**
     * Returns null on success or when nothing was done (empty uri or no client), otherwise the
     * exception message for the page.
     */
    @JavascriptInterface
    @Nullable
    public String open(String uri) {
        try {
            if (!TextUtils.isEmpty(uri) && client != null) {
                client.interceptRequest(webView.get(), Uri.parse(uri));
            }
        } catch (Exception e) {
            return e.getMessage();
        }
        return null;
    }

    /**
     * Only http and https are opened; a URI with no scheme yields "Unsupported video scheme:
     * null". Any exception, such as no activity handling the intent, is returned as its message.
     */
    @JavascriptInterface
    @Nullable
    public String playVideo(String uri) {
        try {
            Uri videoUri = Uri.parse(uri);
            String scheme = videoUri.getScheme();
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                return "Unsupported video scheme: " + scheme;
            }
            Intent videoIntent = new Intent(Intent.ACTION_VIEW, videoUri);
            // setDataAndType keeps the URI, whereas Intent.setType alone would clear the data set
            // by the constructor.
            videoIntent.setDataAndType(videoUri, "video/*");
            webView.get().getContext().startActivity(videoIntent);
        } catch (Exception e) {
            return e.getMessage();
        }
        return null;
    }

    @JavascriptInterface
    public void resize() {
        if (PLACEMENT_INLINE.equals(placementType)) {
            requestedState = STATE_RESIZED;
            if (webView.get() != null) {
                webView.get().post(this::changeState);
            }
        }
    }

    /**
     * Expects {"name": ..., ...}. A missing name or malformed JSON returns the JSONException
     * message, an unknown name changes nothing, and null means no error.
     */
    @Nullable
    @JavascriptInterface
    @SuppressWarnings({"SwitchStatementWithoutDefaultBranch", "StringEquality"})
    public String setProperties(String properties) {
        try {
            JSONObject props = new JSONObject(properties);
            String name = props.getString("name");
            int s = -1;
            switch (name) {
                case "orientation":
                    s = 0;
                    break;
                case "expand":
                    s = 1;
                    break;
                case "resize":
                    s = 2;
                    break;
            }
            switch (s) {
                case 0:
                    // Only keys that are present are applied; getBoolean throws for a value it
                    // cannot read as a boolean, and that error becomes the returned message.
                    if (props.has("allowOrientationChange")) {
                        allowOrientationChange = props.getBoolean("allowOrientationChange");
                    }
                    if (props.has("forceOrientation")) {
                        forceOrientation = props.getString("forceOrientation");
                    }
                    break;
                case 1:
                    // optInt yields 0 when width or height is absent, so only positive values
                    // replace the stored size; useCustomClose, by contrast, falls back to false
                    // when absent.
                    int width = props.optInt("width");
                    int height = props.optInt("height");
                    if (width > 0) {
                        expandWidth = width;
                    }
                    if (height > 0) {
                        expandHeight = height;
                    }
                    useCustomClose = props.optBoolean("useCustomClose");
                    break;
                case 2:
                    int w = props.optInt("width");
                    int h = props.optInt("height");
                    // Integer.MIN_VALUE marks an absent offset, so zero and negative offsets can
                    // still be set.
                    int x = props.optInt("offsetX", Integer.MIN_VALUE);
                    int y = props.optInt("offsetY", Integer.MIN_VALUE);

                    if (w > 0) {
                        resizeWidth = w;
                    }
                    if (h > 0) {
                        resizeHeight = h;
                    }
                    if (x != Integer.MIN_VALUE) {
                        offsetX = x;
                    }
                    if (y != Integer.MIN_VALUE) {
                        offsetY = y;
                    }
                    if (props.has("allowOffscreen")) {
                        allowOffscreen = props.optBoolean("allowOffscreen");
                    }
                    break;
            }
        } catch (JSONException e) {
            return e.getMessage();
        }
        return null;
    }

    public void setWebViewClient(MraidClient client) {
        this.client = client;
    }

    @JavascriptInterface
    public void storePicture(String url) {
        if (supports(FEATURE_STORE_PICTURE)) {
            Logger.log(Log.DEBUG, NOT_IMPLEMENTED);
        }
    }

    /**
     * Maps the feature string to an index, then answers from the permission fields; inlineVideo
     * depends on hardware acceleration, and vpaid, sms, unknown, empty or null features give
     * false.
     */
    @JavascriptInterface
    public boolean supports(String feature) {
        if (!TextUtils.isEmpty(feature)) {
            int s = -1;
            switch (feature) {
                case "tel":
                    s = 0;
                    break;
                case FEATURE_CALENDAR:
                    s = 1;
                    break;
                case FEATURE_STORE_PICTURE:
                    s = 2;
                    break;
                case FEATURE_INLINE_VIDEO:
                    s = 3;
                    break;
                case FEATURE_LOCATION:
                    s = 4;
                    break;
                case FEATURE_VPAID:
                    s = 5;
                    break;
                case FEATURE_SMS:
                    s = 6;
                    break;
            }
            switch (s) {
                case 0:
                    return supportsTelephony;
                case 1:
                    return supportsCalendar;
                case 2:
                    return supportsStorage;
                case 3:
                    return webView.get().isHardwareAccelerated();
                case 4:
                    return supportsLocation;
            }
        }
        return false;
    }

    @JavascriptInterface
    public void unload() {
        Logger.log(Log.DEBUG, NOT_IMPLEMENTED);
    }
}
