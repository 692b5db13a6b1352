/*
 * Loads images into ImageViews with Glide, sized to 100 by 100, center-cropped, with a grey
 * drawable shown on error.
 */
package com.branobex.brocode.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.branobex.brocode.R;

import java.io.File;

public class ImageLoader {

   public static void load100(Activity activity, ImageView iv, String url) {
       String imgUrl = url;
       // Points server URLs at a smaller version by replacing every "original" with "100X100", so
       // a/original/p.jpg becomes a/100X100/p.jpg. Null or empty URLs pass through unchanged.
       if (!TextUtils.isEmpty(url) && url.contains("original")) imgUrl = url.replace("original", "100X100");

       Glide.with(activity)
               .load(imgUrl)
               .apply(new RequestOptions()
                       .override(100, 100)
                       .error(R.drawable.grey_background)
                       .centerCrop())
               .into(iv);
   }

    /**
     * Local files, such as a freshly picked photo, skip the URL rewrite.
     */
    public static void load100(Activity activity, ImageView iv, File file) {
        Glide.with(activity)
                .load(file)
                .apply(new RequestOptions()
                        .override(100, 100)
                        .centerCrop()
                        .error(R.drawable.grey_background))
                .into(iv);
    }
}
