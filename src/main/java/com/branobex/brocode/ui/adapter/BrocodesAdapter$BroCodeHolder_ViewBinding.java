/*
 * Assigns each of the twelve view fields of the brocode holder from the view with the matching id
 * in source, and unbind sets all of them back to null. findRequiredViewAsType looks the view up
 * and casts it to the given class, while findRequiredView only looks it up; both fail with the
 * quoted field name when the id is absent. unbind may run once, after which every bound field of
 * the holder is null.
 */
package com.branobex.brocode.ui.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branobex.brocode.R;

public class BrocodesAdapter$BroCodeHolder_ViewBinding implements Unbinder {
  private BrocodesAdapter.BroCodeHolder target;

  public BrocodesAdapter$BroCodeHolder_ViewBinding(BrocodesAdapter.BroCodeHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.upVote = Utils.findRequiredViewAsType(source, R.id.up_vote, "field 'upVote'", ImageView.class);
    target.downVote = Utils.findRequiredViewAsType(source, R.id.down_vote, "field 'downVote'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    target.points = Utils.findRequiredViewAsType(source, R.id.points, "field 'points'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.item, "field 'cardView'", CardView.class);
    // footer, featured and classic are only shown, hidden or clicked, so they are typed as plain
    // View and need no cast.
    target.footer = Utils.findRequiredView(source, R.id.footer, "field 'footer'");
    target.featured = Utils.findRequiredView(source, R.id.featured, "field 'featured'");
    target.classic = Utils.findRequiredView(source, R.id.classic, "field 'classic'");
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.username, "field 'tvUserName'", TextView.class);
  }

  @Override
  public void unbind() {
    BrocodesAdapter.BroCodeHolder target = this.target;
    // target is cleared before the fields, so any later unbind call fails on this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.code = null;
    target.upVote = null;
    target.downVote = null;
    target.share = null;
    target.delete = null;
    target.points = null;
    target.cardView = null;
    target.footer = null;
    target.featured = null;
    target.classic = null;
    target.tvUserName = null;
  }
}
