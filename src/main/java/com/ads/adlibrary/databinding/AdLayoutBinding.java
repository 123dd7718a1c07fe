/*
 * Gives code that inflates the ad layout through data binding typed access to its buttons, icon
 * and text views. The base constructor first ties the binding to the root; each view is then found
 * once by id and kept in a final field, so callers read fields instead of searching the tree
 * again.
 */
package com.ads.adlibrary.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ads.adlibrary.R;
import com.alrira.postmaker.toplikes.databinding.ViewsOnlyBinding;

/**
 * The binding of layout mopub_ad.
 */
public class AdLayoutBinding extends ViewsOnlyBinding {
    @NonNull public final Button btnClose;
    @NonNull public final Button btnMopubAdNativeAdCenter;
    @NonNull public final ImageView ivResultIcon;
    @NonNull public final Button rewardedVideoBtn;
    @NonNull public final TextView tvMopubAdNativeTopNumber;
    @NonNull public final TextView tvMopubAdNativeTopTitle;

    public AdLayoutBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
        // findViewById searches the whole tree under root, so these ids may sit in nested groups.
        btnClose = root.findViewById(R.id.btn_close);
        btnMopubAdNativeAdCenter = root.findViewById(R.id.btn_mopub_ad_native_ad_center);
        ivResultIcon = root.findViewById(R.id.iv_result_icon);
        rewardedVideoBtn = root.findViewById(R.id.rewarded_video_btn);
        tvMopubAdNativeTopNumber = root.findViewById(R.id.tv_mopub_ad_native_top_number);
        tvMopubAdNativeTopTitle = root.findViewById(R.id.tv_mopub_ad_native_top_title);
    }
}
