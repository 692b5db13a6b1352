/*
 * Binds the fragment's seven views (form fields, submit button and banner) to its fields from the
 * inflated layout, and clears them all on unbind. AddBroCodeFragment starts this binding with
 * ButterKnife.bind in onCreateView, so the fields can be used from onViewCreated on. The
 * constructor fails at the first view that is missing or of another type. Unbind sets the target
 * reference to null before the fields, so calling it twice throws.
 */
package com.branobex.brocode.ui.add;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branobex.brocode.R;
import com.google.android.gms.ads.AdView;

public class AddBroCodeFragment_ViewBinding implements Unbinder {
  private AddBroCodeFragment target;

  public AddBroCodeFragment_ViewBinding(AddBroCodeFragment target, View source) {
    this.target = target;

    target.ilTitle = Utils.findRequiredViewAsType(source, R.id.il_title, "field 'ilTitle'", TextInputLayout.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.ilDescription = Utils.findRequiredViewAsType(source, R.id.il_description, "field 'ilDescription'", TextInputLayout.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
    target.etUser_name = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUser_name'", EditText.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.Adbanner = Utils.findRequiredViewAsType(source, R.id.Adbanner, "field 'Adbanner'", AdView.class);
  }

  @Override
  public void unbind() {
    AddBroCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null lets the views be collected once the fragment's view is gone,
    // even while the fragment object itself lives on.
    target.ilTitle = null;
    target.etTitle = null;
    target.ilDescription = null;
    target.etDescription = null;
    target.etUser_name = null;
    target.btn_submit = null;
    target.Adbanner = null;
  }
}
