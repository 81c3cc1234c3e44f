package com.mirebex.waterapp.pro.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

final class RateAppClickListener implements DialogInterface.OnClickListener {
    RateAppClickListener(SharedPreferences.Editor editor, Context context) {
        this.editor = editor;
        this.context = context;
    }

    /**
     * Stores dontshowagain when an editor is given; the positive button then opens the rating page in
     * a viewer, while "no" opens nothing.
     */
    public final void onClick(DialogInterface dialog, int which) {
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.commit();
        }
        if (which == DialogInterface.BUTTON_POSITIVE)
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/rate")));
    }

    final SharedPreferences.Editor editor;
    final Context context;
}
