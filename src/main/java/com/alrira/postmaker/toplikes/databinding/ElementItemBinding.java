/*
 * Binds one store row by hand. setItem and setClickListener only store the value and mark the
 * binding dirty, and requestRebind lets the runtime call executeBindings later. That call copies
 * the item's coins and price into the text views and sets the row's click listener. The dirty flag
 * is what hasPendingBindings reports, and the runtime skips executeBindings while it is false.
 */
package com.alrira.postmaker.toplikes.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alrira.postmaker.toplikes.R;
import com.alrira.postmaker.toplikes.models.StoreBean;

/**
 * The binding of layout element_item, written by hand: it shows the item's coins and price, and a
 * click on the row calls the click listener.
 */
public class ElementItemBinding extends ViewDataBinding {
    @NonNull public final TextView tvCoins;
    @NonNull public final TextView tvGold;
    @Nullable private StoreBean item;
    @Nullable private View.OnClickListener clickListener;
    private boolean dirty;

    public ElementItemBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 0);
        tvCoins = root.findViewById(R.id.tv_coins);
        tvGold = root.findViewById(R.id.tv_gold);
        root.setTag(null);
        setRootTag(root);
        // Marks the new binding dirty, so the first pass runs even with no item and leaves both
        // texts empty.
        invalidateAll();
    }

    @Nullable
    public StoreBean getItem() {
        return item;
    }

    public void setItem(@Nullable StoreBean item) {
        this.item = item;
        invalidateAll();
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        getRoot().setOnClickListener(clickListener);
        tvCoins.setText(item == null ? null : item.getCoins());
        tvGold.setText(item == null ? null : item.getPrice());
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override public boolean hasPendingBindings() { return dirty; }
    /**
     * No variable ids are accepted; item and listener change only through their setters.
     */
    @Override public boolean setVariable(int variableId, @Nullable Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
