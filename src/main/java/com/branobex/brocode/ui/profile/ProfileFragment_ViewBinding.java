/*
 * Connects ProfileFragment's annotated fields to the views of an inflated layout and later clears
 * them. ButterKnife.bind in the fragment constructs it with the fragment and its root view. The
 * constructor fills the fifteen view fields, and unbind() sets them back to null exactly once.
 */
package com.branobex.brocode.ui.profile;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branobex.brocode.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it becomes null after unbind(), which also marks the bindings as
   * cleared.
   */
  private ProfileFragment target;

  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type. findRequiredViewAsType
    // throws when the id is absent from the layout, naming the field in the message.
    target.profile_content = Utils.findRequiredViewAsType(source, R.id.profile_content, "field 'profile_content'", NestedScrollView.class);
    target.profilePic = Utils.findRequiredViewAsType(source, R.id.profilePic, "field 'profilePic'", CircleImageView.class);
    target.postsLayout = Utils.findRequiredViewAsType(source, R.id.postsLayout, "field 'postsLayout'", LinearLayout.class);
    target.followersLayout = Utils.findRequiredViewAsType(source, R.id.followersLayout, "field 'followersLayout'", LinearLayout.class);
    target.followingLayout = Utils.findRequiredViewAsType(source, R.id.followingLayout, "field 'followingLayout'", LinearLayout.class);
    target.upvotesLayout = Utils.findRequiredViewAsType(source, R.id.upvotesLayout, "field 'upvotesLayout'", LinearLayout.class);
    target.downvotesLayout = Utils.findRequiredViewAsType(source, R.id.downvotesLayout, "field 'downvotesLayout'", LinearLayout.class);
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.userNameView, "field 'userNameView'", TextView.class);
    target.followButton = Utils.findRequiredViewAsType(source, R.id.followButton, "field 'followButton'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.bioView = Utils.findRequiredViewAsType(source, R.id.bioView, "field 'bioView'", TextView.class);
    target.votesReceivedLayout = Utils.findRequiredViewAsType(source, R.id.votesReceivedLayout, "field 'votesReceivedLayout'", LinearLayout.class);
    target.websiteView = Utils.findRequiredViewAsType(source, R.id.websiteView, "field 'websiteView'", TextView.class);
    target.instagramView = Utils.findRequiredViewAsType(source, R.id.instagramView, "field 'instagramView'", TextView.class);
    target.snapchatView = Utils.findRequiredViewAsType(source, R.id.snapchatView, "field 'snapchatView'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind() fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected while the fragment object itself lives
    // on.
    target.profile_content = null;
    target.profilePic = null;
    target.postsLayout = null;
    target.followersLayout = null;
    target.followingLayout = null;
    target.upvotesLayout = null;
    target.downvotesLayout = null;
    target.userNameView = null;
    target.followButton = null;
    target.recyclerView = null;
    target.bioView = null;
    target.votesReceivedLayout = null;
    target.websiteView = null;
    target.instagramView = null;
    target.snapchatView = null;
  }
}
