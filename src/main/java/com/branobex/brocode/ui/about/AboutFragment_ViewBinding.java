package com.branobex.brocode.ui.about;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branobex.brocode.R;

/**
 * Fills AboutFragment's text and link fields from the inflated view and clears them on unbind.
 */
public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.versionView = Utils.findRequiredViewAsType(source, R.id.versions, "field 'versionView'", TextView.class);
    target.facebookView = Utils.findRequiredView(source, R.id.facebook, "field 'facebookView'");
    target.instagramView = Utils.findRequiredView(source, R.id.instagram, "field 'instagramView'");
    target.mailView = Utils.findRequiredView(source, R.id.mail, "field 'mailView'");
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.versionView = null;
    target.facebookView = null;
    target.instagramView = null;
    target.mailView = null;
  }
}
