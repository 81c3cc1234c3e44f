/*
 * Opens a small delete popup below a serving's delete icon. The popup's delete button gets a
 * ServingDeleteConfirmListener that holds this listener, which supplies the adapter and the
 * position captured when the cell was bound.
 */
package com.mirebex.waterapp.pro.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.mirebex.waterapp.pro.R;

final class ServingDeleteClickListener implements View.OnClickListener {
    ServingDeleteClickListener(ServingSizeAdapter adapter, int position, ImageView deleteServing) {
        adapterOwner = adapter;
        this.position = position;
        this.deleteButton = deleteServing;
    }

    public final void onClick(View v) {
        PopupWindow popup = new PopupWindow(((LayoutInflater) adapterOwner.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_delete_serving_size, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((Button) popup.getContentView().findViewById(R.id.button_delete)).setOnClickListener(new ServingDeleteConfirmListener(this, popup));
        // Outside touches and focus let a tap elsewhere or back close the popup; PopupWindow needs
        // a background drawable for outside dismissal on some Android releases.
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        // The x offset is -70 pixels, which shifts the popup left of the icon's left edge.
        popup.showAsDropDown(deleteButton, -70, 0);
    }

    final ServingSizeAdapter adapterOwner;
    final int position;
    final ImageView deleteButton;
}
