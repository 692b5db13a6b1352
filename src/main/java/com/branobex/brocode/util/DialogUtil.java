/*
 * Builds and shows SweetAlert dialogs of three types: plain text with an OK button, a fixed error
 * message, and a Yes/No warning.
 */
package com.branobex.brocode.util;

import android.content.Context;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

public class DialogUtil {

    public static void showTextDialog(Context context, String title, String content) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
        sweetAlertDialog.setTitleText(title)
                .setContentText(content)
                .setConfirmText("OK")
                .show();
    }

    /**
     * The text is the same for every error. A null listener leaves the library's default confirm
     * handling in place.
     */
    public static void showErrorDialog(Context context, SweetAlertDialog.OnSweetClickListener onSweetClickListener) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        sweetAlertDialog.setTitleText("Error")
                .setContentText("Bro, there is a problem. Try again later man.")
                .setConfirmText("OK");
        if (onSweetClickListener != null) {
            sweetAlertDialog.setConfirmClickListener(onSweetClickListener);
        }

        sweetAlertDialog.show();
    }

    /**
     * Only the Yes button runs onSweetClickListener. The listener takes over Yes entirely, so it
     * must dismiss the dialog itself, as EditProfileFragment's listener does.
     */
    public static void showWarningDialog(Context context, String title, String msg,
             SweetAlertDialog.OnSweetClickListener onSweetClickListener) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(title)
                .setContentText(msg)
                .setConfirmText("Yes")
                .setConfirmClickListener(onSweetClickListener)
                .setCancelText("No");

        sweetAlertDialog.show();
    }
}
