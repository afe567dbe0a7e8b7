/*
 * Fills a SearchSuggestionAdapter from two sources. a collects the distinct "query" strings from
 * the entries of the object it receives into recentQueries and then calls refreshSuggestions.
 * onResponse reads each "value" from the JSON "suggestions" array into autoCompleteTerms and posts
 * a runnable built from the owner to its searchView.
 */
package app.browse;

import androidx.appcompat.widget.e1_2;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SuggestionsCallback implements x2.q_2.b_2, n8.f_2 {
    public final SearchSuggestionAdapter owner;

    @Override
    public void a(Object obj) {
        SearchSuggestionAdapter searchSuggestionAdapter = this.owner;
        com.google.firebase.firestore.i_2 snapshot = (com.google.firebase.firestore.i_2) obj;
        ArrayList arrayList = new ArrayList();
        Iterator<com.google.firebase.firestore.b_2> it = ((ArrayList) snapshot.d()).iterator();
        while (it.hasNext()) {
            String str = (String) it.next().p("query", String.class);
            // Duplicates are dropped while first-seen order is kept; a null query can appear once.
            if (!arrayList.contains(str)) {
                arrayList.add(str);
            }
        }
        searchSuggestionAdapter.recentQueries = arrayList;
        searchSuggestionAdapter.refreshSuggestions();
    }

    @Override
    public void onResponse(Object obj) {
        SearchSuggestionAdapter searchSuggestionAdapter = this.owner;
        JSONObject jSONObject = (JSONObject) obj;
        logging.AppLogger.tree.debug("Response: " + jSONObject.toString(), new Object[0]);
        try {
            ArrayList arrayList = new ArrayList();
            JSONArray jSONArray = jSONObject.getJSONArray("suggestions");
            for (int index = 0; index < jSONArray.length(); index++) {
                // getString throws when value is missing, which abandons the whole list and leaves
                // autoCompleteTerms unchanged.
                arrayList.add(jSONArray.getJSONObject(index).getString("value"));
            }
            searchSuggestionAdapter.autoCompleteTerms = arrayList;
            searchSuggestionAdapter.searchView.post(new e1_2(searchSuggestionAdapter));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public SuggestionsCallback(SearchSuggestionAdapter searchSuggestionAdapter, int kind) {
        this.owner = searchSuggestionAdapter;
    }
}
