/*
 * Dialog button listener that passes each click to a new RateAppClickListener built from the
 * editor and context given at construction, so this button acts exactly like that one.
 */
package com.mirebex.waterapp.pro.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class RateOkClickListener implements DialogInterface.OnClickListener {
    RateOkClickListener(SharedPreferences.Editor editor, Context context) {
        this.editor = editor;
        this.context = context;
    }

    /**
     * Rates now, as RateAppClickListener does: stores dontshowagain and opens the rating page.
     */
    public final void onClick(DialogInterface dialog, int which) {
        new RateAppClickListener(editor, context).onClick(dialog, which);
    }

    /**
     * Both fields are held only to build the delegate on each click.
     */
    final SharedPreferences.Editor editor;
    final Context context;
}
