/*
 * Shows a three-button rating prompt in the stored language. The optional editor goes to the
 * listeners: later sets launch_count back to 1, no stores dontshowagain, and ok is handled by
 * RateOkClickListener. Cancelling leaves preferences untouched.
 */
package com.mirebex.waterapp.pro.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mirebex.waterapp.pro.HydrationHelper;
import com.mirebex.waterapp.pro.R;

public final class RateAppDialog {
    public static void showRateDialog(Context context, SharedPreferences.Editor editor) {
        // The language is applied before any string is read, so the title, message and buttons use
        // it; en_EN is used when none is stored.
        HydrationHelper.setLanguage(context, PreferenceManager.getDefaultSharedPreferences(context).getString("language", "en_EN"));
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.do_you_like));
        builder.setMessage(context.getResources().getString(R.string.if_you_like));
        builder.setNeutralButton(R.string.rta_dialog_cancel, new RateLaterClickListener(editor));
        builder.setNegativeButton(R.string.rta_dialog_no, new RateAppClickListener(editor, context));
        builder.setPositiveButton(R.string.rta_dialog_ok, new RateOkClickListener(editor, context));
        builder.setOnCancelListener(new RateCancelListener());
        builder.create().show();
    }
}
