/*
 * Binds the four views of a user row to the holder's fields when built from the row's view, and
 * clears them again on unbind. Each view is looked up by resource id and expected type. Unbind
 * drops the holder reference first, so a second unbind throws instead of clearing twice.
 */
package com.branobex.brocode.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branobex.brocode.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserAdapter$UserHolder_ViewBinding implements Unbinder {
  private UserAdapter.UserHolder target;

  public UserAdapter$UserHolder_ViewBinding(UserAdapter.UserHolder target, View source) {
    this.target = target;

    // A view that is missing, or of another type, makes the lookup fail here, and the error
    // message names the field.
    target.profilePicView = Utils.findRequiredViewAsType(source, R.id.user_iv, "field 'profilePicView'", CircleImageView.class);
    target.usernameView = Utils.findRequiredViewAsType(source, R.id.user_tv, "field 'usernameView'", TextView.class);
    target.followButton = Utils.findRequiredViewAsType(source, R.id.button_follow, "field 'followButton'", TextView.class);
    target.followingButton = Utils.findRequiredViewAsType(source, R.id.button_following, "field 'followingButton'", TextView.class);
  }

  @Override
  public void unbind() {
    UserAdapter.UserHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profilePicView = null;
    target.usernameView = null;
    target.followButton = null;
    target.followingButton = null;
  }
}
