/*
 * Connects EditProfileFragment to its layout. The constructor finds each required view by id,
 * assigns it to the matching fragment field and wires the two buttons to submit and
 * onChangeProfilePic. unbind undoes all of this and can succeed only once, because it clears
 * target and throws on any later call. The two button views are kept in fields only so their
 * listeners can be removed.
 */
package com.branobex.brocode.ui.profile.edit;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branobex.brocode.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditProfileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind. Null means the bindings have been cleared.
   */
  private EditProfileFragment target;

  private View submitView;

  private View changeProfilePicView;

  @UiThread
  public EditProfileFragment_ViewBinding(final EditProfileFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source lacks the id or the view has another type. The quoted text
    // names the field in that message.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.profile_pic = Utils.findRequiredViewAsType(source, R.id.profile_pic, "field 'profile_pic'", CircleImageView.class);
    target.il_username = Utils.findRequiredViewAsType(source, R.id.il_username, "field 'il_username'", TextInputLayout.class);
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", EditText.class);
    target.il_bio = Utils.findRequiredViewAsType(source, R.id.il_bio, "field 'il_bio'", TextInputLayout.class);
    target.et_bio = Utils.findRequiredViewAsType(source, R.id.et_bio, "field 'et_bio'", EditText.class);
    target.il_email = Utils.findRequiredViewAsType(source, R.id.il_email, "field 'il_email'", TextInputLayout.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.il_website = Utils.findRequiredViewAsType(source, R.id.il_website, "field 'il_website'", TextInputLayout.class);
    target.et_website = Utils.findRequiredViewAsType(source, R.id.et_website, "field 'et_website'", EditText.class);
    target.il_ig = Utils.findRequiredViewAsType(source, R.id.il_ig, "field 'il_ig'", TextInputLayout.class);
    target.et_ig = Utils.findRequiredViewAsType(source, R.id.et_ig, "field 'et_ig'", EditText.class);
    target.il_snapchat = Utils.findRequiredViewAsType(source, R.id.il_snapchat, "field 'il_snapchat'", TextInputLayout.class);
    target.et_snapchat = Utils.findRequiredViewAsType(source, R.id.et_snapchat, "field 'et_snapchat'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    submitView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_profile_pic, "method 'onChangeProfilePic'");
    changeProfilePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeProfilePic();
      }
    });
  }

  @Override
  public void unbind() {
    EditProfileFragment target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its views without holding references to them.
    target.scrollView = null;
    target.profile_pic = null;
    target.il_username = null;
    target.et_username = null;
    target.il_bio = null;
    target.et_bio = null;
    target.il_email = null;
    target.et_email = null;
    target.il_website = null;
    target.et_website = null;
    target.il_ig = null;
    target.et_ig = null;
    target.il_snapchat = null;
    target.et_snapchat = null;

    // Removing the listeners stops the buttons from calling back into the fragment after
    // unbinding.
    submitView.setOnClickListener(null);
    submitView = null;
    changeProfilePicView.setOnClickListener(null);
    changeProfilePicView = null;
  }
}
