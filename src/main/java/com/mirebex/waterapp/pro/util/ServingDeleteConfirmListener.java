/*
 * Confirms deleting a serving size from the popup: it removes the stored entry, reloads the
 * adapter's array and refreshes the grid. It then closes the popup and increments the
 * ad_counter_del_custom_ss counter.
 */
package com.mirebex.waterapp.pro.util;

import android.view.View;
import android.widget.PopupWindow;

import com.mirebex.waterapp.pro.HydrationHelper;

final class ServingDeleteConfirmListener implements View.OnClickListener {
    ServingDeleteConfirmListener(ServingDeleteClickListener clickListener, PopupWindow popup) {
        owner = clickListener;
        this.popup = popup;
    }

    public final void onClick(View v) {
        // Deletes by the item's _id, then reloads the whole list so positions match the
        // stored data.
        HydrationHelper.deleteServingSize(owner.adapterOwner.activity, owner.adapterOwner.servings[owner.position].id);
        owner.adapterOwner.servings = HydrationHelper.getServingSizes(owner.adapterOwner.activity);
        owner.adapterOwner.notifyDataSetChanged();
        // The popup closes only after the reload, so an exception in the delete or the reload
        // leaves it open.
        popup.dismiss();
        HydrationHelper.incrementCounter(owner.adapterOwner.activity, "ad_counter_del_custom_ss");
    }

    final ServingDeleteClickListener owner;
    final PopupWindow popup;
}
