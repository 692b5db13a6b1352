// Stand-in for the ontbee "legacyforks" SweetAlertDialog, which is not served: hands on to cn.pedant's original.
package com.ontbee.legacyforks.cn.pedant.SweetAlert;

import android.content.Context;

/**
 * The fork's dialog type over cn.pedant.SweetAlert.SweetAlertDialog. The type constants,
 * getProgressHelper and dismissWithAnimation are inherited; the setters return this type.
 */
public class SweetAlertDialog extends cn.pedant.SweetAlert.SweetAlertDialog {

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context, alertType);
    }

    @Override
    public SweetAlertDialog setTitleText(String text) {
        super.setTitleText(text);
        return this;
    }

    @Override
    public SweetAlertDialog setContentText(String text) {
        super.setContentText(text);
        return this;
    }

    @Override
    public SweetAlertDialog setConfirmText(String text) {
        super.setConfirmText(text);
        return this;
    }

    @Override
    public SweetAlertDialog setCancelText(String text) {
        super.setCancelText(text);
        return this;
    }

    /**
     * A null listener leaves cn.pedant's default: confirm closes the dialog.
     */
    public SweetAlertDialog setConfirmClickListener(final OnSweetClickListener listener) {
        super.setConfirmClickListener(listener == null ? null
                : new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(cn.pedant.SweetAlert.SweetAlertDialog dialog) {
                        listener.onClick(SweetAlertDialog.this);
                    }
                });
        return this;
    }
}
