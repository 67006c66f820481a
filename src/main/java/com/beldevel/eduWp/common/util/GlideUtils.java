/*
 * Thin wrappers over Glide that load an image into an ImageView. Each request is tied to the
 * lifecycle of the given context.
 */
package com.beldevel.eduWp.common.util;

import android.content.Context;
import android.widget.ImageView;

import com.beldevel.eduWp.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {

    /** Loads a URL or a File. */
    public static void loadImg(Context context, Object model, ImageView imageView) {
        Glide.with(context).load(model).into(imageView);
    }

    public static void loadImg(Context context, Object model, int placeholder, int error, ImageView imageView) {
        // placeholder is shown while loading and error replaces it when the load fails; both are
        // resource ids.
        Glide.with(context).load(model).apply(new RequestOptions().placeholder(placeholder).error(error)).into(imageView);
    }

    /** A round avatar with the default avatar while loading or on failure. */
    public static void loadAvatar(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()
                .placeholder(R.mipmap.ic_avatar_1).error(R.mipmap.ic_avatar_1)).into(imageView);
    }

    public static void loadGif(Context context, int resId, ImageView imageView) {
        // asGif decodes the resource as an animated GIF, so it plays instead of showing a single
        // frame.
        Glide.with(context).asGif().load(resId).into(imageView);
    }
}
