/*
 * Hosts a WebView that shows retailer pages inside a bottom-sheet layout and keeps a shared
 * ComparisonViewModel told about navigation, load progress and deeplinks. The WebViewClient sends
 * every navigation through handleUri, which unwraps fallback-URL redirects, launches intent: URLs
 * or looks up native deeplink domains before letting the WebView load the page. The
 * WebChromeClient sends progress to either the search or the saved-items progress holder,
 * depending on whether the sheet covers the screen. The OmnibarListener callbacks give this
 * fragment the omnibar and sheet, and sheet movement drives SlideAnimator instances that map the
 * sheet's top offset onto animation fractions.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.webkit.ClientCertRequest;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.j0_2;
import androidx.lifecycle.ViewModelProvider;

import app.auth.DeeplinkUtils;
import app.auth.UrlRetailerResolver;
import app.auth.ViewUtils;
import app.viewmodel.ComparisonViewModel;
import app.ui.binding.WebViewBinding;
import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.fragments.OmnibarFragment;
import com.zalvaza.tordera.views.FrameLayoutWithGrip;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.analytics.FirebaseAnalytics;
import views.ViewFinder;
import logging.AppLogger;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Besides serving as the page host, receives omnibar and bottom-sheet events; onFragmentReady must
 * run before onProgressChanged can detect the fullscreen sheet, because bottomSheet starts out
 * null.
 */
public class WebViewFragment extends Fragment implements OmnibarListener {

    /**
     * While false, onPageStarted reports each started page as a user browse event; when true,
     * those reports are skipped.
     */
    public boolean loadingFromCode = false;

    /**
     * Holds the views found in onCreateView and stays null until that lookup succeeds, which
     * onFragmentSwap checks before touching any view.
     */
    public WebViewBinding binding;
    public OmnibarFragment omnibarFragment;
    public ComparisonViewModel viewModel;
    /**
     * The sheet handed over in onFragmentReady; its c member is read as a FrameLayoutWithGrip
     * whose top edge is the sheet offset.
     */
    public j0_2 bottomSheet;
    /**
     * Read only by getOmnibarState; it is a separate value from the sheetState local in
     * onCreateView.
     */
    public int sheetState;

    /**
     * Fed the sheet's top offset in onFragmentScrolled when non-null; the two expand animators are
     * fed only once navigation is complete.
     */
    public SlideAnimator topSlideListener;
    public SlideAnimator firstExpandListener;
    public SlideAnimator secondExpandListener;
    public SlideAnimator bottomSlideListener;

    public static final int DEFAULT_FLAG = 0;

    /**
     * Mostly logs each callback and defers to the default behaviour; the page-visibility,
     * browse-event and URL-override callbacks add real work.
     */
    public WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void doUpdateVisitedHistory(@NonNull WebView view, String url, boolean isReload) {
            AppLogger.logger.debug("WebViewClient.doUpdateVisitedHistory: isReload: %b, url: %s",
                    isReload, url);
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onFormResubmission(@NonNull WebView view, @NonNull Message dontResend, @NonNull Message resend) {
            AppLogger.logger.debug("WebViewClient.onFormResubmission");
            super.onFormResubmission(view, dontResend, resend);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        // Undoes the hidden, transparent state that onCreateView sets on a deeplink launch, so the
        // page appears only once its first frame can be drawn.
        @Override
        public void onPageCommitVisible(WebView view, String url) {
            AppLogger.logger.debug("WebViewClient.onPageCommitVisible: %s", url);
            super.onPageCommitVisible(view, url);

            // The web view is ready, so flip on the visibility.
            if(((WebView) binding.webview).getVisibility() != View.VISIBLE)
                ((WebView) binding.webview).setVisibility(View.VISIBLE);

            ((LinearLayout) binding.rootLayout).setBackgroundResource(R.color.canvas);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            AppLogger.logger.debug("WebViewClient.onPageFinished: %s", url);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, @Nullable Bitmap favicon) {
            // Logs whether the page brought a favicon, then reports the URL to userBrowseUrl
            // unless loadingFromCode is set.
            AppLogger.logger.debug("WebViewClient.onPageStarted: favicon: %b, url: %s", favicon != null, url);

            // Only report navigations that the user started, not ones loaded from code.
            if(!loadingFromCode) {
                AppLogger.logger.debug("WebViewClient (USER-BROWSE-EVENT) %s", url);
                viewModel.search.userBrowseUrl.j(url);
            }

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedClientCertRequest(@NonNull WebView view, @NonNull ClientCertRequest request) {
            AppLogger.logger.debug("WebViewClient.onReceivedClientCertRequest");
            super.onReceivedClientCertRequest(view, request);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            AppLogger.logger.debug("WebViewClient.onReceivedError");
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            AppLogger.logger.debug("WebViewClient.onReceivedError: %d %s %s", errorCode, description, failingUrl);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpAuthRequest(@NonNull WebView view, @NonNull HttpAuthHandler handler, String host, String realm) {
            AppLogger.logger.debug("WebViewClient.onReceivedHttpAuthRequest: host: %s, realm: %s", host, realm);
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        @Override
        public void onReceivedHttpError(@NonNull WebView view, @NonNull WebResourceRequest request, @NonNull WebResourceResponse errorResponse) {
            AppLogger.logger.debug("WebViewClient.onReceivedHttpError");
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedLoginRequest(WebView view, String realm, @Nullable String account, String args) {
            AppLogger.logger.debug("WebViewClient.onReceivedLoginRequest");
            super.onReceivedLoginRequest(view, realm, account, args);
        }

        @Override
        public void onReceivedSslError(@NonNull WebView view, @NonNull SslErrorHandler handler, SslError error) {
            AppLogger.logger.debug("WebViewClient.onReceivedSslError");
            super.onReceivedSslError(view, handler, error);
        }

        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public boolean onRenderProcessGone(@NonNull WebView view, @NonNull RenderProcessGoneDetail detail) {
            AppLogger.logger.debug("WebViewClient.onRenderProcessGone");
            return super.onRenderProcessGone(view, detail);
        }

        @RequiresApi(api = Build.VERSION_CODES.O_MR1)
        @Override
        public void onSafeBrowsingHit(@NonNull WebView view, @NonNull WebResourceRequest request, int threatType, @NonNull SafeBrowsingResponse callback) {
            AppLogger.logger.debug("WebViewClient.onSafeBrowsingHit");
            super.onSafeBrowsingHit(view, request, threatType, callback);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            AppLogger.logger.debug("WebViewClient.onScaleChanged");
            super.onScaleChanged(view, oldScale, newScale);
        }

        @Override
        public void onTooManyRedirects(@NonNull WebView view, Message cancelMsg, Message continueMsg) {
            AppLogger.logger.debug("WebViewClient.onTooManyRedirects");
            super.onTooManyRedirects(view, cancelMsg, continueMsg);
        }

        @Override
        public void onUnhandledKeyEvent(@NonNull WebView view, @NonNull KeyEvent event) {
            AppLogger.logger.debug("WebViewClient.onUnhandledKeyEvent");
            super.onUnhandledKeyEvent(view, event);
        }

        // Both shouldInterceptRequest overloads return the default response, so every resource
        // request goes to the network unchanged.
        @Override
        @SuppressWarnings("deprecation")
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideKeyEvent(@NonNull WebView view, @NonNull KeyEvent event) {
            AppLogger.logger.debug("WebViewClient.shouldOverrideKeyEvent");
            return super.shouldOverrideKeyEvent(view, event);
        }

        // Older-platform overload: parses the string and uses the same handleUri decision;
        // returning true stops the WebView from loading the URL itself.
        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppLogger.logger.debug("WebViewClient.shouldOverrideUrlLoading: %s", url);
            return handleUri(WebViewFragment.this, Uri.parse(url));
        }

        // Newer overload: logs whether the request is a redirect, then hands the request URL to
        // handleUri, whose true result cancels the WebView's own load.
        @Override
        @RequiresApi(api = Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(@NonNull WebView view, @NonNull WebResourceRequest request) {
            Uri url = request.getUrl();
            AppLogger.logger.debug("WebViewClient.shouldOverrideUrlLoading: isRedirect: %b, url: %s",
                    request.isRedirect(), url != null ? url.toString() : null);

            return handleUri(WebViewFragment.this, url);
        }
    };

    /**
     * Mostly logs and defers to default behaviour; onProgressChanged is the one callback that
     * drives view-model state.
     */
    public WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public Bitmap getDefaultVideoPoster() {
            AppLogger.logger.debug("WebChromeClient.getDefaultVideoPoster");
            return super.getDefaultVideoPoster();
        }

        @Override
        public View getVideoLoadingProgressView() {
            AppLogger.logger.debug("WebChromeClient.getVideoLoadingProgressView");
            return super.getVideoLoadingProgressView();
        }

        @Override
        @SuppressWarnings("deprecation")
        public void getVisitedHistory(ValueCallback<String[]> callback) {
            AppLogger.logger.debug("WebChromeClient.getVisitedHistory");
            super.getVisitedHistory(callback);
        }

        @Override
        public void onCloseWindow(WebView window) {
            AppLogger.logger.debug("WebChromeClient.onCloseWindow");
            super.onCloseWindow(window);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            super.onConsoleMessage(message, lineNumber, sourceID);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            AppLogger.logger.debug("WebChromeClient.onCreateWindow");
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            AppLogger.logger.debug("WebChromeClient.onExceededDatabaseQuota");
            super.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            AppLogger.logger.debug("WebChromeClient.onGeolocationPermissionsHidePrompt");
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            AppLogger.logger.debug("WebChromeClient.onGeolocationPermissionsShowPrompt");
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onHideCustomView() {
            AppLogger.logger.debug("WebChromeClient.onHideCustomView");
            super.onHideCustomView();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            AppLogger.logger.debug("WebChromeClient.onJsAlert: %s", message);
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            AppLogger.logger.debug("WebChromeClient.onJsBeforeUnload: %s", message);
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            AppLogger.logger.debug("WebChromeClient.onJsConfirm: %s", message);
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            AppLogger.logger.debug("WebChromeClient.onJsPrompt: %s", message);
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsTimeout() {
            AppLogger.logger.debug("WebChromeClient.onJsTimeout");
            return super.onJsTimeout();
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void onPermissionRequest(PermissionRequest request) {
            AppLogger.logger.debug("WebChromeClient.onPermissionRequest");
            super.onPermissionRequest(request);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void onPermissionRequestCanceled(PermissionRequest request) {
            AppLogger.logger.debug("WebChromeClient.onPermissionRequestCanceled");
            super.onPermissionRequestCanceled(request);
        }

        // Routes load progress to one of two holders. For example, progress 40 with the sheet's
        // top at 0 sends 40 to savedItems.progress and null to search.progress; progress 100 sends
        // null to both.
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Fullscreen means the sheet's top edge sits at 0; before onFragmentReady supplies
            // bottomSheet, this is false and progress goes to search.
            boolean fullscreen = bottomSheet != null && bottomSheet.c != null
                    && ((FrameLayoutWithGrip) bottomSheet.c).getTop() == 0;
            if(newProgress < 100) {
                if(fullscreen) {
                    viewModel.savedItems.progress.j(newProgress);
                    viewModel.search.progress.j(null);
                } else {
                    viewModel.search.progress.j(newProgress);
                    viewModel.savedItems.progress.j(null);
                }
            } else {
                viewModel.search.progress.j(null);
                viewModel.savedItems.progress.j(null);

                // On a finished load in deeplink or compare mode, a collapsed sheet is raised to
                // half-expanded so the comparison shows without user action.
                boolean deeplink = DeeplinkUtils.isDeepLinkOrCompare(getActivity());
                boolean collapsed = viewModel.savedItems.sheetState.d() == BottomSheetBehavior.STATE_COLLAPSED;

                if(deeplink && collapsed)
                    viewModel.savedItems.sheetState.j(BottomSheetBehavior.STATE_HALF_EXPANDED);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            AppLogger.logger.debug("WebChromeClient.onReceivedIcon: %b", icon != null);
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            AppLogger.logger.debug("WebChromeClient.onReceivedTitle: %s", title);
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            AppLogger.logger.debug("WebChromeClient.onReceivedTouchIconUrl: %s", url);
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }

        @Override
        public void onRequestFocus(WebView view) {
            AppLogger.logger.debug("WebChromeClient.onRequestFocus");
            super.onRequestFocus(view);
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            AppLogger.logger.debug("WebChromeClient.onShowCustomView");
            super.onShowCustomView(view, requestedOrientation, callback);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onShowCustomView(View view, CustomViewCallback callback) {
            AppLogger.logger.debug("WebChromeClient.onShowCustomView");
            super.onShowCustomView(view, callback);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            AppLogger.logger.debug("WebChromeClient.onShowFileChooser");
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    };

    /**
     * Returns true if the URL was handled here and the WebView should not load it.
     * @param fragment the fragment hosting the WebView.
     * @param uri the URL to process.
     */
    public static boolean handleUri(WebViewFragment fragment, Uri uri) {
        // Checks run in a fixed order: fallback-URL unwrap first, then intent: scheme launch, then
        // native deeplink lookup. Each later step runs only if no earlier one acted.
        AppLogger.logger.debug("handleUri: %s", uri);
        // A paused fragment or a null URI yields true, so the WebView drops the navigation and
        // nothing else happens.
        if (!fragment.isResumed() || uri == null)
            return true;

        boolean buttonRedirect = false;
        boolean customIntent = false;

        // Unwrap the bttn.io URL to get the plain HTTP URL from the params.
        try {
            String uriString = uri.toString();
            // Needs both the service host string and the fallback parameter; a URL with only one
            // of them falls through to the other checks.
            if (uriString.contains("bttn.io") && uriString.contains("browser_fallback_url=")) {
                String encodedUrl = uriString.split("browser_fallback_url=")[1];
                String decodedUrl = URLDecoder.decode(encodedUrl, "utf-8");
                // The decoded URL is recorded as loadingUrl and loaded directly, so the original
                // wrapper URL is cancelled by the true return.
                fragment.viewModel.search.loadingUrl.j(decodedUrl);
                ((WebView) fragment.binding.webview).loadUrl(decodedUrl);
                buttonRedirect = true;
            }
        } catch (Exception ex) {
            AppLogger.logger.error(ex, "Error unwrapping button: %s", uri.toString());
        }

        // Try to launch custom intent URLs.
        if (!buttonRedirect && uri.getScheme().equals("intent")) {
            customIntent = true;
            try {
                UrlRetailerResolver.resolveRetailer(fragment.viewModel.search.url.d());
                // Any parse or launch failure is caught and only logged, yet customIntent is
                // already true, so the WebView still skips the intent: URL.
                Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
                // With the BROWSABLE category and the component and selector cleared, the system
                // matches the intent only by its action, data and categories, not by a component
                // named inside the URL.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                fragment.startActivity(intent);
            } catch(Exception ex) {
                AppLogger.logger.error(ex, "Unknown issue launching intent.");
            }
        }

        // If it's not a button or a custom intent, look for a native deeplink.
        if (!buttonRedirect && !customIntent) {
            String url = uri.toString();

            try {
                // Runs before deeplinkDomains is read so that the domain map is filled in before
                // lookup.
                DeeplinkUtils.initDeeplinkConfig();

                // Check if we have a dispatch method for this URL.
                String slug = UrlRetailerResolver.resolveRetailer(url);
                String host = uri.getHost();
                // A null list means the resolved slug has no deeplink domains, and the loop is
                // skipped.
                List<String> domains = DeeplinkUtils.deeplinkDomains.get(slug);

                if(domains != null) {
                    for (String domain : domains) {
                        if (domain.equals(host)) {
                            AppLogger.logger.debug("handleUri: deeplink found: %s", url);
                            fragment.viewModel.search.deeplinkUrl.j(url);
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
                AppLogger.logger.error(ex, "Error looking for native deeplinks in the webview's 3xx redirects.");
            }
            // Set after a comparison opened for the page, which clears it.
            fragment.viewModel.search.loadingUrl.j(url);
        }

        // Anything not unwrapped or launched as an intent is loaded by the WebView.
        return (buttonRedirect || customIntent);
    }

    public WebViewFragment() {}

    /**
     * Builds the views, sets up the WebView and registers observers. If any required child is
     * missing, it throws instead of returning a partial layout.
     */
    @Override
    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.logger.debug("onCreateView");
        View v = inflater.inflate(R.layout.fragment_webview, container, false);

        // Look up the required child views; a missing one is reported by its resource name.
        int id = R.id.container;
        // Each nested lookup first sets id to the view it is about to look for, so that if for
        // example the scrim is missing, the exception names R.id.scrim.
        FrameLayout containerLayout = (FrameLayout) ViewFinder.findChildViewById(v, R.id.container);
        if (containerLayout != null) {
            id = R.id.progress;
            LinearProgressIndicator progress = (LinearProgressIndicator) ViewFinder.findChildViewById(v, R.id.progress);
            if (progress != null) {
                LinearLayout rootLayout = (LinearLayout) v;
                id = R.id.scrim;
                View scrim = ViewFinder.findChildViewById(v, R.id.scrim);
                if (scrim != null) {
                    id = R.id.webview;
                    WebView webview = (WebView) ViewFinder.findChildViewById(v, R.id.webview);
                    if (webview != null) {
                        // Init binding and view model state. Hide grip depending on the sheet state.
                        binding = new WebViewBinding(rootLayout, containerLayout, progress, rootLayout, scrim, webview);
                        // The view model is scoped to the activity, so other fragments of the same
                        // activity share this state.
                        viewModel = new ViewModelProvider(requireActivity()).get(ComparisonViewModel.class);

                        // Collapsed or hidden sheet states hide the scrim; any other state, such
                        // as half-expanded, shows it. onFragmentSwap repeats the same rule on
                        // later state changes.
                        int sheetState = viewModel.savedItems.sheetState.d();
                        boolean hideGrip = sheetState == BottomSheetBehavior.STATE_COLLAPSED ||
                                sheetState == BottomSheetBehavior.STATE_HIDDEN;

                        ((View) binding.scrim).setVisibility(hideGrip ? View.GONE : View.VISIBLE);
                        ((View) binding.scrim).setOnTouchListener(new TouchDispatcher(this, 0));

                        // Turn on JS and other settings. Attach the client callback classes.
                        ((WebView) binding.webview).setFocusableInTouchMode(true);
                        ((WebView) binding.webview).requestFocus();
                        ((WebView) binding.webview).setOnKeyListener(new BackKeyListener(this));

                        // JavaScript and DOM storage are turned on here, before the clients are
                        // attached and any page is loaded.
                        WebSettings settings = ((WebView) binding.webview).getSettings();
                        settings.setJavaScriptEnabled(true);
                        settings.setDomStorageEnabled(true);

                        ((WebView) binding.webview).setWebViewClient(webViewClient);
                        ((WebView) binding.webview).setWebChromeClient(webChromeClient);

                        ((WebView) binding.webview).setOnTouchListener(new TouchDispatcher(this, 1));

                        // Fire layout ready for the transition and state manipulations later.
                        ((LinearLayout) binding.root).getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));

                        // On a deeplink launch, hide the webview and scrim and make the background
                        // transparent until the first page becomes visible.
                        if(DeeplinkUtils.isDeepLinkLaunch(requireActivity())) {
                            AppLogger.logger.debug("Launching with transparency enabled.");
                            ((WebView) binding.webview).setVisibility(View.GONE);
                            ((View) binding.scrim).setVisibility(View.GONE);
                            ((LinearLayout) binding.rootLayout).setBackgroundColor(Color.TRANSPARENT);
                        }

                        // Observe URL, progress and completion changes.
                        viewModel.search.url.e(getViewLifecycleOwner(), new WebBrowserObserver(this, 0));
                        // All three observers are registered against the view lifecycle owner
                        // rather than the fragment itself.
                        viewModel.search.progress.e(getViewLifecycleOwner(), new WebBrowserObserver(this, 1));
                        viewModel.navigation.complete.e(getViewLifecycleOwner(), new WebBrowserObserver(this, 2));

                        return (LinearLayout) binding.root;
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null; id still holds that view's
        // ID.
        String resourceName = v.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * In deeplink or compare mode the back click goes to the activity's back handling; otherwise
     * it clears the search URL and lowers a fully expanded sheet to half-expanded, leaving other
     * sheet states as they are.
     */
    public static void onBackClicked(WebViewFragment fragment, View view) {
        boolean deeplink = DeeplinkUtils.isDeepLinkOrCompare(fragment.getActivity());
        if(deeplink) {
            fragment.requireActivity().onBackPressed();
        } else {
            fragment.viewModel.search.url.j(null);
            boolean expanded = fragment.viewModel.savedItems.sheetState.d() == BottomSheetBehavior.STATE_EXPANDED;
            if(expanded) fragment.viewModel.savedItems.sheetState.j(BottomSheetBehavior.STATE_HALF_EXPANDED);
        }
    }

    /**
     * Logs a screen_view analytics event with the screen name and this class's simple name each
     * time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Track the screen.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getContext());
        Bundle bundle = androidx.appcompat.widget.a0_2.a("screen_name", "webview");
        bundle.putString("screen_class", this.getClass().getSimpleName());

        // Remove null parameters before logging.
        try {
            // Iterates over a copy of the key set so that removing entries from the bundle does
            // not change the collection being looped over.
            ArrayList<String> keys = new ArrayList<>(bundle.keySet());
            for (String s : keys) {
                Object value = bundle.get(s);
                if (value == null)
                    bundle.remove(s);
            }
        } catch (Exception ex) {
            AppLogger.logger.error(ex, "It seems only Android 4 has trouble with concurrency here.");
        }

        // Sent even if the null-removal loop threw, since that exception is caught and only
        // logged.
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /** The state the omnibar is told to show for this page (the sheet state). */
    public final int getOmnibarState() {
        // Returns the field unchanged; the shown code never assigns it, so it keeps its default of
        // 0.
        return sheetState;
    }

    /**
     * Deeplink or compare mode gets a back arrow; otherwise the icon depends on whether the app's
     * package name equals one fixed ID, choosing the QR scanner icon or the general scan icon.
     */
    @DrawableRes
    public final int getNavigationIconRes() {
        if(DeeplinkUtils.isDeepLinkOrCompare(getActivity()))
            return R.drawable.ic_arrow_back_24px;
        else {
            String pkg = getActivity().getPackageName();
            if (pkg.equals("com.zalvaza.qrcodereader")) {
                return R.drawable.ic_qr_code_scanner_24px;
            } else {
                return R.drawable.ic_scan_24px;
            }
        }
    }

    /**
     * Called when the sheet state changes; returns early while binding is null, before
     * onCreateView has found the views.
     */
    @Override
    public void onFragmentSwap(OmnibarFragment omnibar, j0_2 newBottomSheet, int newState) {
        // Early exit if the layout has been destroyed.
        if(binding == null) {
            return;
        }

        boolean hideGrip = newState == BottomSheetBehavior.STATE_COLLAPSED ||
            newState == BottomSheetBehavior.STATE_HIDDEN;

        // Only a hidden sheet tells the omnibar the sheet is hidden; collapsed hides the scrim but
        // not the sheet.
        boolean navSlide = newState == BottomSheetBehavior.STATE_HIDDEN;

        ((View) binding.scrim).setVisibility(hideGrip ? View.GONE : View.VISIBLE);
        omnibar.setSheetHidden(navSlide);
    }

    /**
     * Reads the sheet's top offset in pixels and passes it to whichever slide animators exist,
     * each mapping it to its own fraction.
     */
    @Override
    public void onFragmentScrolled(OmnibarFragment omnibar, j0_2 newBottomSheet, float slideOffset) {
        int pos = ((FrameLayoutWithGrip) newBottomSheet.c).getTop();
        AppLogger.logger.verbose("onBottomSheetSlide: %d", pos);

        // Update the bottom and top animators.
        if(topSlideListener != null)
            topSlideListener.onSlide(pos);

        if(bottomSlideListener != null)
            bottomSlideListener.onSlide(pos);

        // Once complete, also update the expand animators.
        Boolean complete = viewModel.navigation.complete.d();
        // A null completion value counts as not complete, so the expand animators stay idle until
        // navigation reports true.
        if(complete != null && complete) {
            if(firstExpandListener != null)
                firstExpandListener.onSlide(pos);

            if(secondExpandListener != null)
                secondExpandListener.onSlide(pos);
        }
    }

    /**
     * Stores the omnibar and sheet for later callbacks, configures the sheet's behavior, and
     * installs the navigation icon with a click delegate.
     */
    @Override
    public void onFragmentReady(OmnibarFragment omnibar, j0_2 softkey) {
        omnibarFragment = omnibar;
        bottomSheet = softkey;

        FrameLayoutWithGrip sheet = (FrameLayoutWithGrip)softkey.c;
        BottomSheetBehavior behavior = com.zalvaza.tordera.views.BottomSheetBehavior.P(sheet);
        // The value passed to the behavior is the navigation bar height plus 72dp in pixels,
        // covering both bars.
        int nav_height = ViewUtils.getNavigationBarHeight(getResources());
        int toolbar_height = ViewUtils.dpToPx(72);
        behavior.D(nav_height + toolbar_height, true);
        behavior.C(true);

        // The icon comes from getNavigationIconRes, so it reflects deeplink mode at the time the
        // omnibar becomes ready.
        omnibar.setNavigationIcon(getNavigationIconRes(), new ClickDelegate(this, 0));

        omnibar.setBackgroundColorRes(R.color.colorSurface);
    }

    /**
     * Wraps an animator that is never started; onSlide sets its fraction directly from the sheet
     * offset, so the animation follows the sheet position.
     */
    public static class SlideAnimator {

        public ValueAnimator animator;
        /**
         * Offsets are sheet top positions in pixels; at or below startOffset the fraction is 0,
         * and at or above endOffset it is 1.
         */
        public int startOffset;
        public int endOffset;

        /**
         * Float variant keeps ValueAnimator's default interpolator, so progress eases rather than
         * tracking the offset linearly.
         */
        public static SlideAnimator createFloatAnimator(View v, int startOffset, int endOffset, float startProgess, float endProgress) {
            SlideAnimator anim = new SlideAnimator();
            anim.startOffset = startOffset;
            anim.endOffset = endOffset;

            // Setup the animation and add the listener.
            anim.animator = ValueAnimator.ofFloat(startProgess, endProgress);
            // The listener receives each value computed for the given view.
            anim.animator.addUpdateListener(new AnimatorValueListener(v, 0));
            return anim;
        }

        /**
         * Integer variant uses a LinearInterpolator, so the value changes in direct proportion to
         * the sheet offset.
         */
        public static SlideAnimator createIntAnimator(View v, int startOffset, int endOffset, int startProgess, int endProgress) {
            SlideAnimator anim = new SlideAnimator();
            anim.startOffset = startOffset;
            anim.endOffset = endOffset;

            // Setup the animation and add the listener.
            anim.animator = ValueAnimator.ofInt(startProgess, endProgress);
            anim.animator.setInterpolator(new LinearInterpolator());
            anim.animator.addUpdateListener(new AnimatorValueListener(v, 1));
            return anim;
        }

        // Maps the sheet offset between the start and end offsets onto the animator's fraction.
        public void onSlide(int sheetOffset) {
            // setCurrentFraction needs API 22, so on older platforms onSlide does nothing and the
            // views stay at their current values.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                // Checking the bounds first also covers startOffset equal to endOffset: every
                // offset then gives 0 or 1, and the division below never sees a zero divisor.
                if(sheetOffset <= startOffset) {
                    animator.setCurrentFraction(0);
                } else if (sheetOffset >= endOffset) {
                    animator.setCurrentFraction(1);
                } else {
                    // For example, with startOffset 100 and endOffset 300, an offset of 150 gives
                    // (150 - 100) / 200 = 0.25.
                    float fraction = (float) (sheetOffset - startOffset) / (endOffset - startOffset);
                    animator.setCurrentFraction(fraction);
                }
            }
        }
    }
}
