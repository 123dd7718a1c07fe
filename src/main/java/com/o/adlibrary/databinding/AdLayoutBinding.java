package com.o.adlibrary.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ads.adlibrary.R;

/**
 * The binding of layout mopub_ad, written by hand: no data binding compiler runs here.
 */
public class AdLayoutBinding extends ViewDataBinding {
    @NonNull public final Button btnClose;
    @NonNull public final Button btnMopubAdNativeAdCenter;
    @NonNull public final ImageView ivResultIcon;
    @NonNull public final Button rewardedVideoBtn;
    @NonNull public final TextView tvMopubAdNativeTopNumber;
    @NonNull public final TextView tvMopubAdNativeTopTitle;

    public AdLayoutBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 0);
        btnClose = root.findViewById(R.id.btn_close);
        btnMopubAdNativeAdCenter = root.findViewById(R.id.btn_mopub_ad_native_ad_center);
        ivResultIcon = root.findViewById(R.id.iv_result_icon);
        rewardedVideoBtn = root.findViewById(R.id.rewarded_video_btn);
        tvMopubAdNativeTopNumber = root.findViewById(R.id.tv_mopub_ad_native_top_number);
        tvMopubAdNativeTopTitle = root.findViewById(R.id.tv_mopub_ad_native_top_title);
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
