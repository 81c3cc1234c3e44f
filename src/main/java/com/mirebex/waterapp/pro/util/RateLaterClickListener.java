/*
 * Handles the later button of the rating dialog: when an editor was given it sets launch_count
 * back to 1, and otherwise it does nothing.
 */
package com.mirebex.waterapp.pro.util;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class RateLaterClickListener implements DialogInterface.OnClickListener {
    RateLaterClickListener(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    public final void onClick(DialogInterface dialog, int which) {
        if (editor != null) {
            editor.putLong("launch_count", 1);
            // commit writes synchronously, and its result is not checked.
            editor.commit();
        }
    }

    final SharedPreferences.Editor editor;
}
