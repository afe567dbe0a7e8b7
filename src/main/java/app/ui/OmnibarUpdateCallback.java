package app.ui;

/**
 * Runs once the omnibar has taken the state a canvas fragment asked for. Kind 1 (a page was
 * requested in the web view) gives the omnibar the web view's navigation icon again.
 */
public final class OmnibarUpdateCallback implements Runnable {
    public final WebViewFragment fragment;
    public final int kind;

    public OmnibarUpdateCallback(WebViewFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1 && fragment.omnibarFragment != null && fragment.isAdded()) {
            fragment.omnibarFragment.setNavigationIcon(fragment.getNavigationIconRes(), new ClickDelegate(fragment, 0));
        }
    }
}
