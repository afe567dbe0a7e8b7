// Stand-in for Gson used as a printer (new Gson().toJson(x)) under the name a copied class uses; Gson 2.3.1 does the work.
package json;

import com.google.gson.Gson;

public final class JsonPrinter {
    private final Gson gson = new Gson();

    public String toJson(Object value) { return gson.toJson(value); }
}
