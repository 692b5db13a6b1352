/*
 * Connects a RecyclerBaseFragment to its layout. The constructor finds the swipe refresh layout,
 * list, both empty layouts, banner ad and empty text by id and writes them into the fragment's
 * public fields, and unbind sets them back to null. ButterKnife uses it when BaseFragment binds
 * the fragment in onViewCreated, so these fields are only set after that call.
 */
package com.branobex.brocode.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branobex.brocode.R;
import com.google.android.gms.ads.AdView;

public class RecyclerBaseFragment_ViewBinding implements Unbinder {
  private RecyclerBaseFragment target;

  @UiThread
  public RecyclerBaseFragment_ViewBinding(RecyclerBaseFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type; the quoted
    // text names the field in the error.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.emptyAdLayout = Utils.findRequiredViewAsType(source, R.id.empty_ad_layout, "field 'emptyAdLayout'", LinearLayout.class);
    target.adBanner = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adBanner'", AdView.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_textView, "field 'emptyTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerBaseFragment target = this.target;
    // Clearing the target first makes a second unbind throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.emptyLayout = null;
    target.emptyAdLayout = null;
    target.adBanner = null;
    target.emptyTextView = null;
  }
}
