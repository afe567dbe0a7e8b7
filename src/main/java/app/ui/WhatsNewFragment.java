/*
 * Screen that shows the what's new features as a pager and is entered through a shared-element
 * transition. onCreateView inflates the binding, attaches the click listeners and the page
 * listener, names each page's image and title for transitions, and postpones the enter transition
 * on first creation. onViewCreated then jumps to the page named by the shortcut argument and
 * resumes the transition just before the next draw. WhatsNewSharedElementCallback reads the
 * binding to map the shared views to the visible page.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.auth.ProgressInterpolator;
import app.ui.binding.ToolbarPagerBinding;
import app.viewmodel.FeatureViewModel;
import logging.AppLogger;
import com.zalvaza.qrcodereader.R;
import transition.SharedTransition;
import transition.TransitionInflater;
import compat.ViewTransitions;

public class WhatsNewFragment extends Fragment {
    /**
     * Static, so it keeps the last selected position across instances of this fragment.
     */
    public static int currentPage;
    public ToolbarPagerBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.TREE.debug("onCreateView", new Object[0]);
        this.binding = (ToolbarPagerBinding) ViewDataBinding.h(inflater, R.layout.fragment_whats_new_carousel, container, false, null);
        FeatureViewModel featureViewModel = new ViewModelProvider(requireActivity()).get(FeatureViewModel.class);
        this.binding.toolbar.setNavigationOnClickListener(new NavigationClickListener(this, 0));
        this.binding.buttonOne.setOnClickListener(new NavigationClickListener(this, 4));
        this.binding.buttonThree.setOnClickListener(new NavigationClickListener(this, 5));
        this.binding.buttonTwo.setOnClickListener(new NavigationClickListener(this, 6));
        this.binding.rowFive.container.setOnClickListener(new NavigationClickListener(this, 7));
        this.binding.itemThree.container.setOnClickListener(new NavigationClickListener(this, 8));
        this.binding.rowTwo.container.setOnClickListener(new NavigationClickListener(this, 9));
        this.binding.rowThree.container.setOnClickListener(new NavigationClickListener(this, 10));
        this.binding.rowOne.container.setOnClickListener(new NavigationClickListener(this, 11));
        this.binding.itemFour.container.setOnClickListener(new NavigationClickListener(this, 12));
        this.binding.itemTwo.container.setOnClickListener(new NavigationClickListener(this, 1));
        this.binding.itemOne.container.setOnClickListener(new NavigationClickListener(this, 2));
        this.binding.rowFour.container.setOnClickListener(new NavigationClickListener(this, 3));
        this.binding.pager.b(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Visibility uses 8 for GONE and 0 for VISIBLE. With three pages, page 0 hides
                // buttonOne, page 2 hides buttonThree and shows buttonTwo, and page 1 shows
                // buttonOne and buttonThree.
                WhatsNewFragment.currentPage = position;
                int lastPage = WhatsNewFragment.this.binding.pager.getChildCount() - 1;
                WhatsNewFragment.this.binding.buttonOne.setVisibility(position == 0 ? 8 : 0);
                WhatsNewFragment.this.binding.buttonThree.setVisibility(position == lastPage ? 8 : 0);
                WhatsNewFragment.this.binding.buttonTwo.setVisibility(position == lastPage ? 0 : 8);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        // Kind 0 of CarouselHelpers keeps each page frame still, crossfades and scales its images,
        // and slides the other children.
        this.binding.pager.setPageTransformer(true, CarouselHelpers.PASSTHROUGH_BYTES);
        // The first argument is the page view, so each page's image and title get names such as
        // watchlists_image and watchlists_title.
        setTransitionNames(this.binding.rowFive.e, "watchlists");
        setTransitionNames(this.binding.itemThree.e, "price_history");
        setTransitionNames(this.binding.rowTwo.e, "price_drops");
        setTransitionNames(this.binding.rowThree.e, "search_alerts");
        setTransitionNames(this.binding.rowOne.e, "now_in_stock");
        setTransitionNames(this.binding.itemFour.e, "share");
        setTransitionNames(this.binding.itemTwo.e, "extension_mobile");
        setTransitionNames(this.binding.itemOne.e, "extension_desktop");
        setTransitionNames(this.binding.rowFour.e, "upgrade");
        SharedTransition sharedEnter = (SharedTransition) new TransitionInflater(getContext()).inflateTransition(R.transition.shared_whats_new);
        sharedEnter.setInterpolator(new ProgressInterpolator(0.5f, 1.0f, new LinearInterpolator()));
        setSharedElementEnterTransition(sharedEnter);
        setEnterTransition(new TransitionInflater(getContext()).inflateTransition(R.transition.fade));
        // This callback replaces the shared element map with the views of whatever page is current
        // when mapping happens.
        setEnterSharedElementCallback(new WhatsNewSharedElementCallback(this));
        // Postponed only on first creation; after a restore the transition is not held back.
        if (savedInstanceState == null) {
            postponeEnterTransition();
        }
        return this.binding.e;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The shortcut argument is compared with child view ids, not indexes. getArguments must be
        // non-null, and when no id matches, the pager stays on its current page.
        int position = getArguments().getInt("shortcut");
        for (int i = 0; i < this.binding.pager.getChildCount(); i++) {
            if (this.binding.pager.getChildAt(i).getId() == position) {
                this.binding.pager.setCurrentItem(i);
                break;
            }
        }
        final ViewGroup parent = (ViewGroup) view.getParent();
        // If the view has no parent yet, no listener is added and the postponed transition is not
        // started here.
        if (parent != null) {
            parent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself so the transition starts only once, and
                    // returning true lets that first draw proceed.
                    parent.getViewTreeObserver().removeOnPreDrawListener(this);
                    WhatsNewFragment.this.startPostponedEnterTransition();
                    return true;
                }
            });
        }
    }

    public final void setTransitionNames(View view, String transitionName) {
        // Both views are looked up by fixed ids inside the given page, so every page layout needs
        // a page_image and a page_title.
        ViewTransitions.setTransitionName(view.findViewById(R.id.page_image), transitionName + "_image");
        ViewTransitions.setTransitionName(view.findViewById(R.id.page_title), transitionName + "_title");
    }
}
