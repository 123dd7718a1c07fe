/*
 * Maps this app's layouts to their hand-written binding classes for the data binding runtime,
 * which reaches it through the merged mapper in androidx.databinding. Given only a view, the
 * runtime first turns the root's tag into a layout id with getLayoutId, then asks getDataBinder
 * for that id, so both methods must list the same layouts.
 */
package com.alrira.postmaker.toplikes;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alrira.postmaker.toplikes.databinding.ElementItemBinding;
import com.alrira.postmaker.toplikes.databinding.IconItemBinding;
import com.alrira.postmaker.toplikes.databinding.PhotoBinding;
import com.ads.adlibrary.databinding.AdLayoutBinding;

/**
 * The app's layouts with a binding class, by layout id and by the root's "layout/name_0" tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.mopub_ad) return new AdLayoutBinding(component, view);
        if (layoutId == R.layout.element_item) return new ElementItemBinding(component, view);
        if (layoutId == R.layout.activity_photo) return new PhotoBinding(component, view);
        if (layoutId == R.layout.icon_item) return new IconItemBinding(component, view);
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The array form, used for layouts with several root views, gives no binding for any id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/mopub_ad_0".equals(tag)) return R.layout.mopub_ad;
        if ("layout/element_item_0".equals(tag)) return R.layout.element_item;
        if ("layout/activity_photo_0".equals(tag)) return R.layout.activity_photo;
        if ("layout/icon_item_0".equals(tag)) return R.layout.icon_item;
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Id 0 is the runtime's _all variable; no other id has a name, as no binding here accepts
        // variables.
        return id == 0 ? "_all" : null;
    }
}
