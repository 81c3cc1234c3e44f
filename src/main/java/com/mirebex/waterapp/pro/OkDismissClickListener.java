/*
 * On any click of its view, dismisses the Dialog it received when constructed, and does nothing
 * else.
 */
package com.mirebex.waterapp.pro;

import android.app.Dialog;
import android.view.View;

final class OkDismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    OkDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
