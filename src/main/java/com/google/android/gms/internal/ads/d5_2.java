package com.google.android.gms.internal.ads;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.zalvaza.qrcodereader.R;

import views.ViewFinder;

/**
 * The app's view binding for two layouts, under the name R8 gave it. Slot a is the root; the
 * other slots are typed Object and cast by the callers.
 * <ul>
 * <li>Onboarding search page (built by OnboardingSearchFragment): a root, b chip group,
 * c chips directive, d chips title, e_4 omnibar, f search directive, g second search directive,
 * h search body, i search image, j search shim, k search title, l omnibar text, m query text,
 * n page flipper, o watch chip, p second omnibar, q scroll view, r search fragment container.</li>
 * <li>Watchlist toolbar ({@link #a(View)}): a the AppBarLayout, b account button, d expand button,
 * f folder icon, h folder button, i page flipper, j edit-folder button, k progress bar, l toolbar, n browse
 * button, o watch chip, p sub-folder button (labelled Categories), r favourites count.</li>
 * </ul>
 */
public final class d5_2 implements ViewBinding {
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e_4;
    public final Object f;
    public final Object g;
    public final Object h;
    public final Object i;
    public final Object j;
    public final Object k;
    public final Object l;
    public final Object m;
    public final Object n;
    public final Object o;
    public final Object p;
    public final Object q;
    public final Object r;

    /** Named views: the onboarding page's watch chip (o), instructions (g) and suggestions scroll (q); the toolbar's account button (b), folder icon (f), folder button (h), flipper (i), progress bar (k), toolbar (l) and the list below it. */
    public final Object watchChip;
    public final Object instructions;
    public final Object suggestionsScroll;
    public final Object avatarButton;
    public final Object folderIcon;
    public final Object folderButton;
    public final Object flipper;
    public final Object progressIndicator;
    public final Object toolbar;
    public Object list;

    /** The onboarding search page, views in the order the fragment looked them up. */
    public d5_2(View root, Object chipGroup, Object chipsDirective, Object chipsTitle, Object omniToolbar,
            Object omniToolbar2, Object scrollView, Object searchBody, Object searchDirective, Object searchDirective2,
            Object searchFragmentContainer, Object searchImage, Object searchShim, Object searchTitle, Object textView,
            Object textView2, Object viewPager, Object watching) {
        this((Object) root, chipGroup, chipsDirective, chipsTitle, omniToolbar, searchDirective, searchDirective2, searchBody,
                searchImage, searchShim, searchTitle, textView, textView2, viewPager, watching, omniToolbar2,
                scrollView, searchFragmentContainer);
    }

    private d5_2(Object a, Object b, Object c, Object d, Object e, Object f, Object g, Object h, Object i, Object j,
            Object k, Object l, Object m, Object n, Object o, Object p, Object q, Object r) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e_4 = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.watchChip = o;
        this.instructions = g;
        this.suggestionsScroll = q;
        this.avatarButton = b;
        this.folderIcon = f;
        this.folderButton = h;
        this.flipper = i;
        this.progressIndicator = k;
        this.toolbar = l;
    }

    /** Binds the watchlist toolbar whose root is {@code root}; a missing view is reported by its id name. */
    public static d5_2 a(View root) {
        int[] ids = {R.id.browse_action, R.id.expand_row, R.id.icon, R.id.folder, R.id.view_flipper,
                R.id.edit_folder, R.id.progress_bar, R.id.toolbar, R.id.browse, R.id.watching, R.id.subfolder, R.id.text};
        Object[] views = new Object[ids.length];
        for (int index = 0; index < ids.length; index++) {
            views[index] = ViewFinder.required(root, ids[index]);
        }
        d5_2 binding = new d5_2((Object) root, views[0], null, views[1], null, views[2], null, views[3], views[4], views[5],
                views[6], views[7], null, views[8], views[9], views[10], null, views[11]);
        if (root.getParent() instanceof View) {
            binding.list = ((View) root.getParent()).findViewById(R.id.recycler_view);
        }
        return binding;
    }

    @Override
    public View getRoot() {
        return (View) a;
    }
}
