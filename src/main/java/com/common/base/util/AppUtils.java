/*
 * Static helpers for an activity: a titled two-button alert, one shared progress dialog that
 * cannot be cancelled, a link's bare host name, and opening a link in whichever app can view it.
 * showProgress and hideProgress share one static field, and each showProgress dismisses the dialog
 * it held before.
 */
package com.common.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.net.URI;
import java.net.URISyntaxException;

public class AppUtils {

    /**
     * Being static, it keeps the activity it was built with until hideProgress sets it back to
     * null.
     */
    private static ProgressDialog progressDialog;

    /**
     * The title and button labels are string resource ids while the message is plain text, and
     * each listener goes to the builder unchanged.
     */
    public static void showConfirmDialog(Activity activity, String message, int titleRes,
                                         int positiveRes, DialogInterface.OnClickListener positiveListener,
                                         int negativeRes, DialogInterface.OnClickListener negativeListener) {
        new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setMessage(message)
                .setPositiveButton(positiveRes, positiveListener)
                .setNegativeButton(negativeRes, negativeListener)
                .show();
    }

    public static void showProgress(Activity activity, String message) {
        // Dismisses any dialog still showing from an earlier call, so that one is not left on
        // screen with no reference to it.
        hideProgress();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgress() {
        // The field is cleared even when the dialog was not showing, so a second call does
        // nothing.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        progressDialog = null;
    }

    /** The link's host without a leading "www.", or the link itself where it names no host. */
    public static String getDomainName(String link) throws URISyntaxException {
        String host = new URI(link).getHost();
        if (host == null) return link;
        return host.startsWith("www.") ? host.substring(4) : host;
    }

    public static void openLink(Activity activity, String link) {
        // Uri.parse does not validate the text, and startActivity throws ActivityNotFoundException
        // when no app can view the link.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
