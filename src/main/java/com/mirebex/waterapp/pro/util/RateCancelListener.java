/*
 * Cancel listener for the rating dialog; cancelling changes no stored state.
 */
package com.mirebex.waterapp.pro.util;

import android.content.DialogInterface;

final class RateCancelListener implements DialogInterface.OnCancelListener {
    public final void onCancel(DialogInterface dialog) {
    }
}
