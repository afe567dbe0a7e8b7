package androidx.fragment.app;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.gms.internal.ads.d5_2;
import com.zalvaza.qrcodereader.R;

import dynamiclinks.ShortDynamicLink;
import views.ViewFinder;

/**
 * One R8 name for several of the app's classes; the callers cast the slots.
 * <ul>
 * <li>List screen binding ({@link #C}, fragment_watchlist): a root LinearLayout, b RecyclerView,
 * c the watchlist toolbar binding ({@link d5_2}).</li>
 * <li>Tutorial tip binding ({@link #D}, tutorial_tip): a root, b button, c text.</li>
 * <li>Omnibar bottom sheet binding: a root, c the FrameLayoutWithGrip sheet.</li>
 * <li>Dynamic Links builder: a the Dynamic Links service, b the builder parameters, c the link
 * parameters inside them; N sets the deep link, M the domain prefix, P checks the prefix, p builds
 * the short link.</li>
 * </ul>
 */
public final class j0_2 implements ViewBinding {
    public final Object a;
    public final Object b;
    public final Object c;
    /** The omnibar sheet (c) under the name its readers use. */
    public final Object gripLayout;

    public j0_2(Object a, Object b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.gripLayout = c;
    }

    /** A Dynamic Links builder on {@code dynamicLinks} (the service's internal implementation). */
    public j0_2(Object dynamicLinks) {
        Bundle builderParameters = new Bundle();
        Bundle linkParameters = new Bundle();
        builderParameters.putBundle("parameters", linkParameters);
        this.a = dynamicLinks;
        this.b = builderParameters;
        this.c = linkParameters;
        this.gripLayout = null;
    }

    public static j0_2 C(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflate(inflater, R.layout.fragment_watchlist, parent, attachToParent);
        View list = ViewFinder.required(root, R.id.recycler_view);
        View toolbar = ViewFinder.required(root, R.id.watchlist_toolbar);
        return new j0_2(root, list, d5_2.a(toolbar));
    }

    public static j0_2 D(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflate(inflater, R.layout.tutorial_tip, parent, attachToParent);
        return new j0_2(root, ViewFinder.required(root, R.id.action), ViewFinder.required(root, R.id.text));
    }

    private static View inflate(LayoutInflater inflater, int layout, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return view;
    }

    @Override
    public View getRoot() {
        return (View) a;
    }

    /** Sets the deep link the dynamic link opens. */
    public j0_2 N(Uri link) {
        ((Bundle) c).putParcelable("link", link);
        return this;
    }

    /** Sets the domain prefix of the dynamic link (https://example.page.link). */
    public j0_2 M(String domainUriPrefix) {
        ((Bundle) b).putString("domainUriPrefix", domainUriPrefix);
        return this;
    }

    /** Checks that a domain prefix was given, as building a link needs it. */
    public void P() {
        Bundle parameters = (Bundle) b;
        if (parameters.getString("domainUriPrefix") == null) {
            throw new IllegalArgumentException("FDL domain is missing. Set with setDomainUriPrefix() or setDynamicLinkDomain().");
        }
    }

    /** Builds the short link; {@code suffix} picks a short (2) or unguessable (1) path. */
    @SuppressWarnings("unchecked")
    public n8.i_2<ShortDynamicLink> p(int suffix) {
        P();
        Bundle parameters = (Bundle) b;
        parameters.putInt("suffix", suffix);
        return (n8.i_2<ShortDynamicLink>) (Object) ((com.google.firebase.dynamiclinks.internal.b_2) a).d(parameters);
    }
}
