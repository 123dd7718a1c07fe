package com.alrira.postmaker.toplikes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A hand-written binding that only holds its layout's views: no variables, nothing to bind. No
 * data binding compiler runs here to make these classes.
 */
public abstract class ViewsOnlyBinding extends ViewDataBinding {
    protected ViewsOnlyBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 0);
        root.setTag(null);
        setRootTag(root);
    }

    @Override protected void executeBindings() { }
    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, @Nullable Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
