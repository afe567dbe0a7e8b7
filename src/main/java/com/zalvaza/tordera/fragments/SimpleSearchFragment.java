/*
 * Shows products in a two-column staggered grid: onCreateView inflates the j0_2 binding, gives its
 * list a vertical two-span layout manager and a ProductAdapter bound to the host activity, then
 * returns the binding's root layout.
 */
package com.zalvaza.tordera.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.j0_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.browse.ProductAdapter;

public class SimpleSearchFragment extends Fragment {

    public j0_2 binding;
    public ProductAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = j0_2.C(inflater, container, false);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        ((RecyclerView) binding.b).setLayoutManager(layoutManager);
        // A new adapter is made on every view creation, so the field always points at the adapter
        // of the current view.
        adapter = new ProductAdapter(requireActivity());
        ((RecyclerView) binding.b).setAdapter(adapter);
        return (LinearLayout) binding.a;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
