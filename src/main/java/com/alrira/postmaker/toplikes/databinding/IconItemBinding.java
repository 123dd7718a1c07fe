package com.alrira.postmaker.toplikes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alrira.postmaker.toplikes.R;

/**
 * The binding of layout icon_item, written by hand: no data binding compiler runs here.
 */
public class IconItemBinding extends ViewDataBinding {
    @NonNull public final ImageView icon;

    public IconItemBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 0);
        icon = root.findViewById(R.id.icon);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override protected void executeBindings() { }
    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, @Nullable Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
