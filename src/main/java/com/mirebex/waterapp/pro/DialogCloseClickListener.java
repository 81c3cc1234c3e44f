/*
 * Dismisses the dialog whose button was clicked, whichever button it was.
 */
package com.mirebex.waterapp.pro;

import android.content.DialogInterface;

final class DialogCloseClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
