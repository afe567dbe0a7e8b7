package com.zalvaza.tordera.fragments;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;
import com.zalvaza.qrcodereader.R;

import app.listeners.LongClickListener;
import app.ui.AnimationUpdateListener;
import app.ui.MainMenuListener;
import app.ui.OmnibarClickListener;
import app.ui.OmnibarObserver;
import app.viewmodel.ComparisonViewModel;
import compat.ColorResolver;

/**
 * The search bar over the bottom-sheet home: a toolbar with the title chip, the search text (the
 * query, the open page or the search prompt) and an action button that clears what is shown or
 * does what the canvas fragment set (the scanner's flash). Its menu is the main menu.
 */
public class OmnibarFragment extends Fragment {
    public static final int DEFAULT_FLAG = 0;

    public ComparisonViewModel viewModel;
    public Binding binding;
    /** Receives clicks on the navigation icon (OmnibarClickListener kind 0). */
    public View.OnClickListener clickListener;
    public Drawable progressIcon;
    /** The action the canvas fragment set, shown while there is nothing to clear. */
    public int actionIconRes;
    public View.OnClickListener actionListener;
    public int backgroundColor;
    public boolean sheetHidden;
    public int omnibarState;

    /** The omnibar's views. */
    public static final class Binding {
        public final View root;
        public final AppBarLayout appBar;
        public final Toolbar toolbar;
        public final Chip titleChip;
        public final MaterialTextView searchText;
        public final AppCompatImageView actionButton;

        public Binding(View root) {
            this.root = root;
            this.appBar = root.findViewById(R.id.app_bar_layout);
            this.toolbar = root.findViewById(R.id.omni_toolbar);
            this.titleChip = root.findViewById(R.id.text_view_button_left);
            this.searchText = root.findViewById(R.id.text_view);
            this.actionButton = root.findViewById(R.id.text_view_button_right);
        }
    }

    /** The prompt shown in the search bar. */
    public static String getOmniText(Context context) {
        return context.getString(R.string.omnibar_text);
    }

    /** The prompt shown in a search field. */
    public static String getSearchHint(Context context) {
        return context.getString(R.string.search_hint2);
    }

    /** A click on the search text: with a page open it raises the sheet, otherwise it searches. */
    public static void handleClick(OmnibarFragment fragment, View view) {
        if (fragment.viewModel.browser.url.d() != null) {
            fragment.viewModel.sheet.state.j(6);
        } else {
            new OmnibarClickListener(fragment, 1).onClick(view);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_omnibar, container, false);
        binding = new Binding(view);
        viewModel = new ViewModelProvider(requireActivity()).get(ComparisonViewModel.class);
        progressIcon = getResources().getDrawable(R.drawable.ic_history_24px);
        backgroundColor = ColorResolver.getColor(getContext(), R.color.colorSurface);

        binding.toolbar.inflateMenu(R.menu.main);
        binding.toolbar.setOnMenuItemClickListener(new MainMenuListener(requireActivity()));
        binding.searchText.setOnClickListener(new OmnibarClickListener(this, 2));
        binding.searchText.setOnLongClickListener(new LongClickListener(this));
        binding.titleChip.setScaleX(0f);
        binding.titleChip.setScaleY(0f);
        setChipActive(false);

        viewModel.sheet.searchText.e(getViewLifecycleOwner(), new OmnibarObserver(this, 0));
        viewModel.browser.url.e(getViewLifecycleOwner(), new OmnibarObserver(this, 1));
        viewModel.savedItems.i.e(getViewLifecycleOwner(), new OmnibarObserver(this, 2));
        viewModel.savedItems.g.e(getViewLifecycleOwner(), new OmnibarObserver(this, 3));
        viewModel.savedItems.h.e(getViewLifecycleOwner(), new OmnibarObserver(this, 4));
        viewModel.sheet.state.e(getViewLifecycleOwner(), new OmnibarObserver(this, 5));
        viewModel.search.progress.e(getViewLifecycleOwner(), new OmnibarObserver(this, 6));
        updateOmnibar();
        return view;
    }

    /** Shows the query, else the open page's status or host, else the prompt; sets the action. */
    public void updateOmnibar() {
        if (binding == null) {
            return;
        }
        String query = viewModel.sheet.searchText.d();
        String url = viewModel.browser.url.d();
        String text;
        if (query != null) {
            text = query;
        } else if (url != null) {
            String status = viewModel.savedItems.g.d();
            String summary = viewModel.savedItems.h.d();
            text = status != null ? status : summary != null ? summary : hostOf(url);
        } else {
            text = getOmniText(getContext());
        }
        binding.searchText.setText(text);
        binding.searchText.setTextColor(ColorResolver.getColor(getContext(),
                query != null || url != null ? R.color.grey_900 : R.color.grey_600));
        if (query != null || url != null) {
            binding.actionButton.setImageResource(R.drawable.ic_close_24px);
            binding.actionButton.setOnClickListener(new OmnibarClickListener(this, 4));
            binding.actionButton.setVisibility(View.VISIBLE);
        } else if (actionListener != null) {
            binding.actionButton.setImageResource(actionIconRes);
            binding.actionButton.setOnClickListener(actionListener);
            binding.actionButton.setVisibility(View.VISIBLE);
        } else {
            binding.actionButton.setVisibility(View.GONE);
        }
    }

    /** The title line follows the same values as the omnibar text. */
    public void updateTitle() {
        updateOmnibar();
    }

    private static String hostOf(String url) {
        String host = Uri.parse(url).getHost();
        return host != null ? host : url;
    }

    /** Sets the state the canvas asks for, then tells it the omnibar has been updated. */
    public void updateState(int state, Runnable onUpdated) {
        omnibarState = state;
        updateOmnibar();
        if (onUpdated != null) {
            onUpdated.run();
        }
    }

    public void setActionButton(int iconRes, View.OnClickListener listener) {
        actionIconRes = iconRes;
        actionListener = listener;
        updateOmnibar();
    }

    public void setNavigationIcon(int iconRes, View.OnClickListener listener) {
        clickListener = listener;
        if (binding == null) {
            return;
        }
        binding.toolbar.setNavigationIcon(iconRes);
        binding.toolbar.setNavigationOnClickListener(new OmnibarClickListener(this, 0));
    }

    /** Fades the bar's background to the colour. */
    public void setBackgroundColorRes(int colorRes) {
        int color = ColorResolver.getColor(getContext(), colorRes);
        if (binding == null || color == backgroundColor) {
            backgroundColor = color;
            return;
        }
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), backgroundColor, color);
        backgroundColor = color;
        animator.setDuration(300L);
        animator.addUpdateListener(new AnimationUpdateListener(this));
        animator.start();
    }

    public void setBackgroundColorResource(int colorRes) {
        setBackgroundColorRes(colorRes);
    }

    /** With the sheet hidden the title chip is what brings it back. */
    public void setSheetHidden(boolean hidden) {
        sheetHidden = hidden;
        if (binding == null) {
            return;
        }
        boolean show = hidden && viewModel.savedItems.i.d() != null;
        binding.titleChip.animate().scaleX(show ? 1f : 0f).scaleY(show ? 1f : 0f).start();
        setChipActive(show);
    }

    public void setChipActive(boolean active) {
        if (binding == null) {
            return;
        }
        binding.titleChip.setClickable(active);
        binding.titleChip.setOnClickListener(active ? new OmnibarClickListener(this, 3) : null);
    }

    /** Height of the bar over the canvas. */
    public int getOmnibarHeight() {
        View view = getView();
        return view != null ? view.getHeight() : 0;
    }

    /** Height the bar keeps when it is collapsed over the sheet. */
    public int getCollapsedHeight() {
        return getOmnibarHeight();
    }
}
