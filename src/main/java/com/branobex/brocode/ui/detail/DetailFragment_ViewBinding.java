/*
 * Binds DetailFragment's ten annotated view fields to views found under the fragment's inflated
 * root, and clears them on unbind. Typed fields are looked up with findRequiredViewAsType, which
 * also checks the class. featuredView, classicView and callToActionView are plain Views and use
 * findRequiredView instead. A missing id fails at construction, before the fragment can reach
 * setUI. unbind can run once per instance and nulls each field, so any access to these views after
 * unbind finds null.
 */
package com.branobex.brocode.ui.detail;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branobex.brocode.R;

public class DetailFragment_ViewBinding implements Unbinder {
  private DetailFragment target;

  public DetailFragment_ViewBinding(DetailFragment target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'descriptionView'", TextView.class);
    target.usernameView = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'usernameView'", TextView.class);
    target.pointsView = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'pointsView'", TextView.class);
    target.upvoteButton = Utils.findRequiredViewAsType(source, R.id.img_upvote, "field 'upvoteButton'", ImageView.class);
    target.downvoteButton = Utils.findRequiredViewAsType(source, R.id.img_downvote, "field 'downvoteButton'", ImageView.class);
    target.callToActionView = Utils.findRequiredView(source, R.id.view_click_to_see_more, "field 'callToActionView'");
    target.featuredView = Utils.findRequiredView(source, R.id.linearLayout_featured_view, "field 'featuredView'");
    target.classicView = Utils.findRequiredView(source, R.id.linearLayout_classic_view, "field 'classicView'");
    target.cvUsername = Utils.findRequiredViewAsType(source, R.id.cv_username, "field 'cvUsername'", CardView.class);
  }

  @Override
  public void unbind() {
    DetailFragment target = this.target;
    // The target reference is cleared first, so a repeated unbind throws instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.descriptionView = null;
    target.usernameView = null;
    target.pointsView = null;
    target.upvoteButton = null;
    target.downvoteButton = null;
    target.callToActionView = null;
    target.featuredView = null;
    target.classicView = null;
    target.cvUsername = null;
  }
}
