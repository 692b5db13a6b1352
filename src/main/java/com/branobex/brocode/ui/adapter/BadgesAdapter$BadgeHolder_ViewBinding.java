/*
 * Assigns the badge holder's badgeView from the view with id badge inside source and fails at once
 * if that view is missing; unbind drops the reference again and may be called only once per
 * binding.
 */
package com.branobex.brocode.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branobex.brocode.R;

public class BadgesAdapter$BadgeHolder_ViewBinding implements Unbinder {
  private BadgesAdapter.BadgeHolder target;

  public BadgesAdapter$BadgeHolder_ViewBinding(BadgesAdapter.BadgeHolder target, View source) {
    this.target = target;

    target.badgeView = Utils.findRequiredViewAsType(source, R.id.badge, "field 'badgeView'", ImageView.class);
  }

  @Override
  public void unbind() {
    BadgesAdapter.BadgeHolder target = this.target;
    // A second unbind throws here because the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.badgeView = null;
  }
}
