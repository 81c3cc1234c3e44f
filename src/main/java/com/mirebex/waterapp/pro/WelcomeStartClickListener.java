/*
 * Leaves the welcome screen for Home. On click it starts Home for a result with the welcome and
 * showMessage extras set to false. It adds a current extra from HydrationHelper.getArabicIndex
 * only when isFirstTime reports true, then finishes Welcome.
 */
package com.mirebex.waterapp.pro;

import android.content.Intent;
import android.view.View;

final class WelcomeStartClickListener implements View.OnClickListener {
    final Welcome welcome;

    WelcomeStartClickListener(Welcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(view.getContext(), Home.class);
        if (HydrationHelper.isFirstTime(view.getContext())) {
            intent.putExtra("current", HydrationHelper.getArabicIndex());
        }
        intent.putExtra("welcome", false);
        intent.putExtra("showMessage", false);
        this.welcome.startActivityForResult(intent, 0);
        // Finishing right after the start removes Welcome from the back stack, so Back from Home
        // does not return here.
        this.welcome.finish();
    }
}
