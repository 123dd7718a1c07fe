/*
 * Gives the photo editor screen typed fields for its views, the StickerView among them. Each is
 * found once by id under the root when the binding is built, and ViewsOnlyBinding ties the binding
 * to the root and supplies the empty binding methods.
 */
package com.alrira.postmaker.toplikes.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.alrira.postmaker.toplikes.R;
import com.alrira.postmaker.toplikes.textsticker.StickerView;

/**
 * The binding of layout activity_photo.
 */
public class PhotoBinding extends ViewsOnlyBinding {
    @NonNull public final ImageView borderImage;
    @NonNull public final FrameLayout mainTopBar;
    @NonNull public final ImageView photoPic;
    @NonNull public final FrameLayout photoPicGroup;
    @NonNull public final StickerView stickerView;

    public PhotoBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
        borderImage = root.findViewById(R.id.border_image);
        mainTopBar = root.findViewById(R.id.main_top_bar);
        photoPic = root.findViewById(R.id.photo_pic);
        photoPicGroup = root.findViewById(R.id.photo_pic_group);
        // The id must name a StickerView, as the result is assigned to that type.
        stickerView = root.findViewById(R.id.sticker_view);
    }
}
