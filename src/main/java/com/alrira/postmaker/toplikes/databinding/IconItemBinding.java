/*
 * Keeps the single image view of the icon row, found by id when the binding is built;
 * ViewsOnlyBinding supplies the empty binding behaviour and ties the binding to the root.
 */
package com.alrira.postmaker.toplikes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.alrira.postmaker.toplikes.R;

/**
 * The binding of layout icon_item.
 */
public class IconItemBinding extends ViewsOnlyBinding {
    @NonNull public final ImageView icon;

    public IconItemBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
        icon = root.findViewById(R.id.icon);
    }
}
