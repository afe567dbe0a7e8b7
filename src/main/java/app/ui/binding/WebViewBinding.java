package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * A six-slot view binding that several screens fill by hand after looking their views up: slot 0
 * is the root, slots 1 to 5 hold views or nested bindings in each screen's own order. The fields
 * name the slots the way each screen reads them (callers cast to the type they put there):
 * <ul>
 * <li>web view fragment: root, omnibarContainer, progressIndicator, rootLayout, scrim, webview</li>
 * <li>search tab host: root, app bar, toolbar, content, textView (= search), textViewButtonRight (= action)</li>
 * <li>extension screens: root, app bar, primaryView (installButton / extensionSwitch / mobileSwitch),
 * secondaryView (= statusContainer), tertiaryView (= statusText), toolbar</li>
 * <li>retailer alerts row: root, alertContainer, alertList, child (default alert), header</li>
 * <li>upgrade card: cardView, body, innerCard, child (close), icon, title</li>
 * <li>onboarding invite: root, body, directive, image, link (= inviteCode), title</li>
 * <li>home screen: root, ..., fab / actionButton (slot 4), omnibar / bottomSheet / sheetContainer (slot 5)</li>
 * </ul>
 */
public final class WebViewBinding implements ViewBinding {
    public final View root;
    public final Object cardView;

    public final Object omnibarContainer;
    public final Object body;
    public final Object alertContainer;

    public final Object progressIndicator;
    public final Object primaryView;
    public final Object extensionSwitch;
    public final Object installButton;
    public final Object alertList;
    public final Object innerCard;
    public final Object directive;
    public final Object mobileSwitch;

    public final Object rootLayout;
    public final Object secondaryView;
    public final Object child;
    public final Object image;
    public final Object statusContainer;

    public final Object scrim;
    public final Object textView;
    public final Object tertiaryView;
    public final Object header;
    public final Object icon;
    public final Object link;
    public final Object fab;
    public final Object actionButton;
    public final Object search;
    public final Object inviteCode;
    public final Object statusText;

    public final Object webview;
    public final Object webView;
    public final Object textViewButtonRight;
    public final Object toolbar;
    public final Object title;
    public final Object omnibar;
    public final Object bottomSheet;
    public final Object sheetContainer;
    public final Object action;

    /** Set by the crash-report encoder, which uses this type as its report holder. */
    public Object state;

    public WebViewBinding(View root, Object slot1, Object slot2, Object slot3, Object slot4, Object slot5) {
        this.root = root;
        this.cardView = root;
        this.omnibarContainer = slot1;
        this.body = slot1;
        this.alertContainer = slot1;
        this.progressIndicator = slot2;
        this.primaryView = slot2;
        this.extensionSwitch = slot2;
        this.installButton = slot2;
        this.alertList = slot2;
        this.innerCard = slot2;
        this.directive = slot2;
        this.mobileSwitch = slot2;
        this.rootLayout = slot3;
        this.secondaryView = slot3;
        this.child = slot3;
        this.image = slot3;
        this.statusContainer = slot3;
        this.scrim = slot4;
        this.textView = slot4;
        this.tertiaryView = slot4;
        this.header = slot4;
        this.icon = slot4;
        this.link = slot4;
        this.fab = slot4;
        this.actionButton = slot4;
        this.search = slot4;
        this.inviteCode = slot4;
        this.statusText = slot4;
        this.webview = slot5;
        this.webView = slot5;
        this.textViewButtonRight = slot5;
        this.toolbar = slot5;
        this.title = slot5;
        this.omnibar = slot5;
        this.bottomSheet = slot5;
        this.sheetContainer = slot5;
        this.action = slot5;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
