package com.zalvaza.tordera.legacy.network;

import com.zalvaza.tordera.legacy.network.models.response.ProductCollection;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * The legacy REST API (Retrofit 1). Null query values are left out of the request.
 */
public interface Service {
    /** One page of products matching the query: limit items from offset. */
    @GET("/products/search")
    void findProducts(@Query("offset") int offset, @Query("limit") int limit, @Query("q") String query,
            @Query("category") String category, Callback<ProductCollection> callback);
}
