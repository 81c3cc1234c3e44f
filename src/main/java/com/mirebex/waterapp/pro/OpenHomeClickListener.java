package com.mirebex.waterapp.pro;

import android.content.Intent;
import android.view.View;

/**
 * Opens Home from More with both "welcome" and "showMessage" set to false, and closes More.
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
        intent.putExtra("welcome", false);
        intent.putExtra("showMessage", false);

        more.startActivityForResult(intent, 0);
        more.finish();
    }
}
