/*
 * Binds the celebration screen's four action buttons to the fragment's fields and clears them on
 * unbind. Each lookup fails at once if its view is missing or is not a Button. Unbind drops the
 * target reference first, so a second call throws instead of clearing again.
 */
package com.branobex.brocode.ui.add;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branobex.brocode.R;

public class CelebrationFragment_ViewBinding implements Unbinder {
  private CelebrationFragment target;

  public CelebrationFragment_ViewBinding(CelebrationFragment target, View source) {
    this.target = target;

    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", Button.class);
    target.btnRate = Utils.findRequiredViewAsType(source, R.id.btn_rate, "field 'btnRate'", Button.class);
    target.btnLikeFbPage = Utils.findRequiredViewAsType(source, R.id.btn_like_fb_page, "field 'btnLikeFbPage'", Button.class);
    target.btnFollowInstagram = Utils.findRequiredViewAsType(source, R.id.btn_follow_instagram, "field 'btnFollowInstagram'", Button.class);
  }

  @Override
  public void unbind() {
    CelebrationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnShare = null;
    target.btnRate = null;
    target.btnLikeFbPage = null;
    target.btnFollowInstagram = null;
  }
}
