/*
 * Dialog button handler that ignores its click, so pressing it only lets the dialog close itself.
 */
package com.mirebex.waterapp.pro;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final ServingSize servingSize;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {}

    CancelClickListener(ServingSize size) {
        servingSize = size;
    }
}
