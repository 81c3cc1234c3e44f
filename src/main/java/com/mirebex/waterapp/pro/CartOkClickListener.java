package com.mirebex.waterapp.pro;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * The ok answer of the cart dialog: opens the app's store page, then closes the dialog.
 */
final class CartOkClickListener implements View.OnClickListener {
    final Context context;
    final Dialog dialog;

    CartOkClickListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        HydrationHelper.openAppPage(context, "com.mirebex.waterapp.pro");
        this.dialog.dismiss();
    }
}
