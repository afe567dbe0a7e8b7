/*
 * Data-binding mapper for a module that registers no layouts of its own. collectDependencies
 * returns the base adapters' mapper and the com.tordera mapper so that lookups can go to them.
 * Both getDataBinder overloads only check that a layout listed in LAYOUT_IDS has a tagged root
 * view, then return null.
 */
package com.zalvaza.qrcodereader;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray LAYOUT_IDS;

    static {
        // Created empty, so get(n) yields the default 0 for any id, and the tag checks below are
        // skipped while it stays empty.
        LAYOUT_IDS = new SparseIntArray(0);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() { final ArrayList<DataBinderMapper> list = new ArrayList<DataBinderMapper>(2);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        list.add(new com.tordera.DataBinderMapperImpl());
        return list;
    }

    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent Component, final View view, final int n) {
        if (DataBinderMapperImpl.LAYOUT_IDS.get(n) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent Component, final View[] array, final int n) {
        if (array == null) {
            return null;
        }
        // An empty array has no root view whose tag could be checked, so it returns null before
        // array[0] is read.
        if (array.length == 0) {
            return null;
        }
        if (DataBinderMapperImpl.LAYOUT_IDS.get(n) > 0) {
            if (array[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
