/*
 * Holds a Home reference, but its onClick ignores every click, so it adds nothing beyond the
 * dialog's own button handling.
 */
package com.mirebex.waterapp.pro;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final Home home;

    DismissDialogListener(Home home) {
        this.home = home;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
