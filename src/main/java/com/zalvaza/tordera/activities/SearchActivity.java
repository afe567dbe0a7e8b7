/*
 * Reads the starting query and the analytics origin from the launching intent, fills the
 * SearchView and wires it to a suggestion adapter. Each text change updates searchEmpty and
 * refreshes the suggestions. A submit logs the search, returns the query to the caller as the
 * activity result with RESULT_OK, and finishes.
 */
package com.zalvaza.tordera.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.SearchView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalvaza.qrcodereader.R;

import analytics.AnalyticsTracker;
import analytics.SearchSource;
import app.auth.ConfigPreferences;
import app.browse.SearchSuggestionAdapter;
import app.listeners.ClickActionListener;
import app.listeners.FocusChangeListener;
import app.ui.binding.SearchActivityBinding;
import ui.BaseActivity;

/**
 * Full-screen search (started with ACTION_SEARCH and an optional "query", request 8053): a query
 * field over suggestions (remote, recent searches). A submitted query, or a tapped suggestion, is
 * returned as the result's "query" and the screen closes; the caller runs the search.
 */
public class SearchActivity extends BaseActivity implements SearchView.OnQueryTextListener {
    public static final int MODE = 0;

    public SearchActivityBinding binding;
    public SearchSuggestionAdapter adapter;
    /**
     * True while the query field is empty; set from the starting query in onCreate and from each
     * text change after that.
     */
    public boolean searchEmpty = true;
    /** The analytics origin: 3 onboarding ("unboxing"), else none. */
    public int origin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SearchActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24px);
        binding.toolbar.setNavigationOnClickListener(new ClickActionListener(this));

        // Only the exact extra "unboxing" maps to 3; a missing or different value gives 0.
        origin = "unboxing".equals(getIntent().getStringExtra("origin")) ? 3 : 0;
        String query = getIntent().getStringExtra("query");
        if (query != null) {
            // Passing false fills the field without submitting it, so a preset query does not
            // close the screen at once.
            binding.queryInput.setQuery(query, false);
        }
        // A null and an empty starting query both count as empty.
        searchEmpty = TextUtils.isEmpty(query);

        adapter = new SearchSuggestionAdapter(this, binding.queryInput, origin);
        binding.suggestions.setLayoutManager(new LinearLayoutManager(this));
        binding.suggestions.setAdapter(adapter);
        binding.queryInput.setOnQueryTextListener(this);
        binding.queryInput.setOnQueryTextFocusChangeListener(new FocusChangeListener(this));
        binding.queryInput.requestFocus();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        new AnalyticsTracker(this).logSearch(query, "catalog-" + ConfigPreferences.getSearch(this),
                SearchSource.KEYWORD, origin);
        Intent data = new Intent();
        data.putExtra("query", query);
        data.putExtra("content-type", SearchSource.KEYWORD.label);
        setResult(RESULT_OK, data);
        finish();
        // Returning true tells the SearchView the submit is handled, so it runs no default action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Clearing the field makes newText "" and sets the flag to true before the list refreshes.
        searchEmpty = TextUtils.isEmpty(newText);
        adapter.refreshSuggestions();
        return true;
    }
}
