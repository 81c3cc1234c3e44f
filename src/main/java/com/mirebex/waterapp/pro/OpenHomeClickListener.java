package com.mirebex.waterapp.pro;

import android.content.Intent;
import android.view.View;

/**
 * Opens Home from More with both "isFirstTime" and "showMessage" set to false.
 */
final class OpenHomeClickListener implements View.OnClickListener {
    final More more;

    OpenHomeClickListener(More more) {
        this.more = more;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(v.getContext(),
                Home.class);
        intent.putExtra("isFirstTime", false);
        intent.putExtra("showMessage", false);

        // Request code 0 is the value returned to More with the result.
        more.startActivityForResult(intent, 0);
    }
}
