/*
 * Connects a BaseActivity to the views in its layout. The constructor looks up the toolbar,
 * content frame and banner ad by id and stores them in the activity's fields, and unbind later
 * clears those fields.
 */
package com.branobex.brocode.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branobex.brocode.R;
import com.google.android.gms.ads.AdView;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.content_frame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'content_frame'", FrameLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // The target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.content_frame = null;
    target.adView = null;
  }
}
