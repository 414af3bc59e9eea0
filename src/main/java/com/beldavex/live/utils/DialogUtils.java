/*
 * Wraps AlertDialog.Builder and ProgressDialog. Most methods are aliases: every method that takes
 * a message and a cancel flag returns exactly what createDialogBuilder(context, message,
 * cancelable) returns, and showProgress returns what createProgressDialog does. The methods whose
 * names begin with show also show nothing themselves.
 */
package com.beldavex.live.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Builders for the app's alert and progress dialogs. A builder is returned unshown, so callers
 * add their buttons and show it; the boolean says whether back and outside touches cancel it.
 */
public class DialogUtils {
    /**
     * The base of every AlertDialog method here; the Context must be one that can host a dialog,
     * such as an Activity.
     */
    public static AlertDialog.Builder createDialogBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }

    public static AlertDialog.Builder createBuilder(Context context) {
        return createDialogBuilder(context);
    }

    /** A builder holding the message. */
    public static AlertDialog.Builder createDialogBuilder(Context context, CharSequence message, boolean cancelable) {
        // Only the message and the cancel flag are set; title and buttons are left to the caller.
        return createDialogBuilder(context).setMessage(message).setCancelable(cancelable);
    }

    public static AlertDialog.Builder createDialog(Context context, CharSequence message, boolean cancelable) {
        return createDialogBuilder(context, message, cancelable);
    }

    public static AlertDialog.Builder buildDialog(Context context, CharSequence message, boolean cancelable) {
        return createDialogBuilder(context, message, cancelable);
    }

    public static AlertDialog.Builder create(Context context, CharSequence message, boolean cancelable) {
        return createDialogBuilder(context, message, cancelable);
    }

    public static AlertDialog.Builder createBuilder(Context context, CharSequence message, boolean cancelable) {
        return createDialogBuilder(context, message, cancelable);
    }

    public static AlertDialog.Builder createConfirmDialog(Context context, CharSequence message, boolean cancelable) {
        return createDialogBuilder(context, message, cancelable);
    }

    public static AlertDialog.Builder createMessageDialog(Context context, CharSequence message, boolean cancelable) {
        return createDialogBuilder(context, message, cancelable);
    }

    /**
     * Despite the name, this returns a builder, and the caller still calls show().
     */
    public static AlertDialog.Builder showConfirm(Context context, CharSequence message, boolean cancelable) {
        return createDialogBuilder(context, message, cancelable);
    }

    public static AlertDialog.Builder showConfirmDialog(Context context, CharSequence message, boolean cancelable) {
        return createDialogBuilder(context, message, cancelable);
    }

    /** A builder listing the items; a tap on one calls the listener with its index. */
    public static AlertDialog.Builder createListDialog(Context context, String[] items, DialogInterface.OnClickListener listener) {
        // No message is set, so the list is the dialog's body.
        return createDialogBuilder(context).setItems(items, listener);
    }

    /** An unshown spinner dialog with the message. */
    public static ProgressDialog createProgressDialog(Context context, String message) {
        // The dialog is returned unshown and keeps the Dialog default of being cancelable; the
        // caller shows and dismisses it.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        return dialog;
    }

    public static ProgressDialog createDefaultDialog(Context context) {
        // The same kind of dialog with no message set.
        return new ProgressDialog(context);
    }

    /**
     * Like createProgressDialog, it returns the dialog without showing it.
     */
    public static ProgressDialog showProgress(Context context, String message) {
        return createProgressDialog(context, message);
    }
}
