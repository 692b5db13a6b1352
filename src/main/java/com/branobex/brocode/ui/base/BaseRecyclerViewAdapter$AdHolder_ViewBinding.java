/*
 * Connects a native-ad row holder to its layout. The constructor finds the media view, body and
 * title text, call-to-action button and background cover by id and stores them in the holder, and
 * unbind clears them again. ButterKnife uses it when BaseViewHolder's constructor binds the
 * holder, which happens before AdHolder stores its activity.
 */
package com.branobex.brocode.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branobex.brocode.R;
import com.facebook.ads.MediaView;

public class BaseRecyclerViewAdapter$AdHolder_ViewBinding implements Unbinder {
  private BaseRecyclerViewAdapter.AdHolder target;

  @UiThread
  public BaseRecyclerViewAdapter$AdHolder_ViewBinding(BaseRecyclerViewAdapter.AdHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another type, naming
    // the field from the quoted text.
    target.mAdMedia = Utils.findRequiredViewAsType(source, R.id.native_ad_media, "field 'mAdMedia'", MediaView.class);
    target.mAdSocialBody = Utils.findRequiredViewAsType(source, R.id.native_ad_body, "field 'mAdSocialBody'", TextView.class);
    target.mAdSocialContext = Utils.findRequiredViewAsType(source, R.id.native_ad_title, "field 'mAdSocialContext'", TextView.class);
    target.mAdCallToAction = Utils.findRequiredViewAsType(source, R.id.native_ad_call_to_action, "field 'mAdCallToAction'", Button.class);
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.background_cover, "field 'mBackground'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRecyclerViewAdapter.AdHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so calling unbind a second time throws.
    this.target = null;

    target.mAdMedia = null;
    target.mAdSocialBody = null;
    target.mAdSocialContext = null;
    target.mAdCallToAction = null;
    target.mBackground = null;
  }
}
