/*
 * Drives a suggestion list under a SearchView. It draws on the user's recent searches, on
 * auto-complete terms and on a comma-separated list from Firebase Remote Config.
 * refreshSuggestions merges these sources into AdInfo rows, drops duplicates, and diffs the result
 * against the rows currently shown. Tapping a row logs the search and returns the query to the
 * calling activity, which then finishes. Long-pressing a recent search opens a delete confirmation
 * dialog.
 */
package app.browse;

import app.listeners.ActionClickListener;
import app.listeners.ClickHandler;
import app.listeners.FirestoreCollections;

import analytics.AnalyticsTracker;
import analytics.SearchSource;

import app.auth.ConfigPreferences;

import ads.model.AdInfo;

import constraints.TaggedHolder;

import logging.AppLogger;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zalvaza.qrcodereader.R;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.Query;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchSuggestionAdapter extends RecyclerView.Adapter {

    /**
     * Shared by all adapters. It is created on the first construction, from that first activity.
     */
    public static RequestQueue queue = null;

    public ComponentActivity activity;
    public SearchView searchView;

    /**
     * Passed through to the analytics log on every suggestion tap.
     */
    public int source;
    /**
     * The rows currently shown. refreshSuggestions replaces this list as a whole before
     * dispatching the diff.
     */
    public List<AdInfo> suggestions = new ArrayList<>();
    /**
     * Filled from remote config in the constructor. Arrays.asList makes the list fixed-size: the
     * field can be reassigned, but nothing can be added to or removed from the list.
     */
    public List<String> remoteSuggestions = new ArrayList<>();
    /**
     * Starts empty, so the refresh run in the constructor shows no recent searches.
     */
    public List<String> recentQueries = new ArrayList<>();
    public List<String> autoCompleteTerms = new ArrayList<>();

    public SearchSuggestionAdapter(ComponentActivity activity, @NonNull SearchView searchView, int source) {
        this.activity = activity;
        this.searchView = searchView;
        this.source = source;
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // A value of "a,,b" splits into "a", "", and "b", and refreshSuggestions skips the empty
        // piece.
        remoteSuggestions = Arrays.asList(config.getString("search_suggestions").split(","));

        // This runs before any history or auto-complete terms exist, so at first the list holds
        // only the deduplicated remote suggestions.
        refreshSuggestions();
        String userId = FirebaseAuth.getInstance().getUid();
        // Signed-out users get no history query. For signed-in users, the newest 100 searches are
        // fetched and handed to SuggestionsCallback on the main thread.
        if (userId != null) {
            FirestoreCollections.collectionRef("users", userId, "searches")
                    .orderBy("timeCreated", Query.Direction.DESCENDING).limit(100L)
                    .get()
                    .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new SuggestionsCallback(this, 1));
        }

        // The queue is made once and reused by every later adapter.
        if (queue == null) {
            queue = Volley.newRequestQueue(activity);
        }

    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SuggestionViewHolder suggestionHolder = (SuggestionViewHolder) holder;
        AdInfo adInfo = suggestions.get(position);
        ((AppCompatTextView) suggestionHolder.binding.quaternary).setText(adInfo.title);
        ((AppCompatImageView) suggestionHolder.binding.tertiary).setImageResource(adInfo.image.getIntValue());
        // Only rows shown with the history icon are deletable, and in refreshSuggestions only
        // recent searches get that icon.
        suggestionHolder.deletable = (adInfo.image.getIntValue().intValue() == R.drawable.ic_history_24px);
        Object tag = adInfo.tag;
        // Every row built by refreshSuggestions carries a SearchSource tag, which onClick reports
        // to analytics.
        if (tag != null && tag instanceof SearchSource) {
            suggestionHolder.suggestionType = (SearchSource) tag;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_suggestions, parent, false);
        // missingId advances as each view is found, so the exception names the first missing one,
        // checking arrow, icon and suggestion in that order.
        int missingId = R.id.arrow;
        MaterialButton arrow = (MaterialButton) ViewBindings.findChildViewById(view, R.id.arrow);
        if (arrow != null) {
            missingId = R.id.icon;
            AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.icon);
            if (icon != null) {
                missingId = R.id.suggestion;
                AppCompatTextView suggestion = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.suggestion);
                if (suggestion != null) {
                    // The holder uses secondary as the arrow button, tertiary as the icon and
                    // quaternary as the text, matching this argument order.
                    TaggedHolder binding = new TaggedHolder((LinearLayout) view, arrow, icon, suggestion);
                    return new SuggestionViewHolder(this, binding);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Uses the same diff rules as the product list: identity by String key, content by isEqualTo,
     * and a fallback to key identity when either item is null.
     */
    public static class SuggestionDiffCallback extends DiffUtil.Callback {

        public List<AdInfo> oldList,newList;

        public SuggestionDiffCallback(List<AdInfo> oldList, List<AdInfo> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            AdInfo oldItem = oldList.get(oldItemPosition);
            AdInfo newItem = newList.get(newItemPosition);
            if (oldItem != null && newItem != null) {
                return oldItem.isEqualTo(newItem);
            }
            return areItemsTheSame(oldItemPosition,newItemPosition);
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return ((String) oldList.get(oldItemPosition).key).equals((String) newList.get(newItemPosition).key);
        }
    }

    // Recent searches matching the query come first, then auto-complete terms; remote suggestions fill in
    // only when there are no auto-complete terms.
    public final void refreshSuggestions() {
        // Recent searches and remote suggestions are both tagged SUGGESTED. Only auto-complete
        // terms are tagged AUTO_COMPLETE.
        SearchSource sourceType = SearchSource.SUGGESTED;
        String filter = searchView.getQuery().toString();
        ArrayList<AdInfo> filteredSuggestions = new ArrayList<>();
        // Holds every string already added. A term found in several sources therefore keeps the
        // row, icon and tag from the first source that adds it.
        ArrayList<String> dups = new ArrayList<>();

        for (String recentQuery : recentQueries) {
            // The filter is a case-sensitive substring match and applies only to recent searches,
            // and an empty query keeps them all. With the query "sh", "shoes" stays and "Shirt" is
            // dropped.
            if ((!TextUtils.isEmpty(filter)) && !recentQuery.contains(filter)) {
                continue;
            }
            if (dups.contains(recentQuery)) {
                continue;
            }
            dups.add(recentQuery);
            AdInfo suggestion = new AdInfo(recentQuery);
            suggestion.title = recentQuery;
            suggestion.setImageResId(R.drawable.ic_history_24px);
            suggestion.tag = sourceType;
            filteredSuggestions.add(suggestion);
        }

        // Auto-complete terms are never filtered by the query, only deduplicated.
        for (String autoCompleteTerm : autoCompleteTerms) {
            if (dups.contains(autoCompleteTerm)) {
                continue;
            }
            dups.add(autoCompleteTerm);
            AdInfo suggestion = new AdInfo(autoCompleteTerm);
            suggestion.title = autoCompleteTerm;
            suggestion.setImageResId(R.drawable.ic_search_24px);
            suggestion.tag = SearchSource.AUTO_COMPLETE;
            filteredSuggestions.add(suggestion);
        }

        if (autoCompleteTerms.size() == 0) {
            // Remote suggestions are added only when there are no auto-complete terms and fewer
            // than 10 rows have been built. Once they start, every one of them is added with no
            // cap, so the list can exceed 10.
            if (filteredSuggestions.size() < 10) {
                for (String remoteSuggestion : remoteSuggestions) {
                    if (TextUtils.isEmpty(remoteSuggestion) || dups.contains(remoteSuggestion)) {
                        continue;
                    }
                    dups.add(remoteSuggestion);
                    AdInfo suggestion = new AdInfo(remoteSuggestion);
                    suggestion.title = remoteSuggestion;
                    suggestion.setImageResId(R.drawable.ic_search_24px);
                    suggestion.tag = sourceType;
                    filteredSuggestions.add(suggestion);
                }
            }
        }

        try {
            // suggestions is swapped before dispatch so rebinding reads the new rows. If
            // calculateDiff throws, the old rows stay.
            DiffUtil.DiffResult diffResults = DiffUtil.calculateDiff(
                    new app.browse.SearchSuggestionAdapter.SuggestionDiffCallback(suggestions, filteredSuggestions));
            suggestions = filteredSuggestions;
            diffResults.dispatchUpdatesTo(SearchSuggestionAdapter.this);
        }
        catch (Exception e) {
            AppLogger.logError(e);
        }

    }


    /**
     * One suggestion row. onBindViewHolder sets deletable and suggestionType, and the click
     * handlers read them.
     */
    public static class SuggestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener {
        public static final int ITEM_TYPE = 0;

        public SearchSuggestionAdapter adapter;
        public TaggedHolder binding;
        public boolean deletable = false;
        public SearchSource suggestionType = null;

        /**
         * The row handles its own taps and long presses. The arrow button gets a separate
         * ActionClickListener built from the adapter and binding.
         */
        public SuggestionViewHolder(@NonNull SearchSuggestionAdapter adapter, @NonNull TaggedHolder binding) {
            super(binding.getRootLayout());
            this.adapter = adapter;
            this.binding = binding;
            binding.getRootLayout().setOnClickListener(this);
            binding.getRootLayout().setOnLongClickListener(this);
            ((MaterialButton)binding.secondary).setOnClickListener(new ActionClickListener(adapter,binding));
        }

        @Override
        public void onClick(View v) {
            // The query sent back is the row's displayed text.
            String query = ((AppCompatTextView)binding.quaternary).getText().toString();
            // The search is logged with the catalog setting prefixed by "catalog-", along with the
            // row's source type and the adapter's source.
            new AnalyticsTracker(adapter.activity).logSearch(query,
                    "catalog-" + ConfigPreferences.getSearch(adapter.activity),
                    suggestionType,adapter.source);
            // The caller receives the query under "query", with content-type "auto-complete"
            // whatever source the row came from, and this activity then closes.
            Intent intent = new Intent();
            intent.putExtra("query",query);
            intent.putExtra("content-type","auto-complete");
            adapter.activity.setResult(Activity.RESULT_OK,intent);
            adapter.activity.finish();
        }

        @Override
        public boolean onLongClick(View v) {
            if (deletable) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(v.getContext());
                builder.setIcon(R.drawable.ic_delete_24px);
                builder.setTitle(R.string.delete);
                builder.setMessage(R.string.delete_search_history_are_you_sure);
                builder.setPositiveButton(R.string.delete, new ClickHandler(this));
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
            }
            // Consumed only when the dialog is shown, so the release is not also handled as a tap.
            return deletable;
        }

    };
}
