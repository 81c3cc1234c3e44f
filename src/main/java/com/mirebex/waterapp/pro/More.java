/*
 * Activity screen whose content is MoreFragment inside container_list, with the close button wired
 * to OpenHomeClickListener.
 */
package com.mirebex.waterapp.pro;

import android.app.Activity;
import android.os.Bundle;

/**
 * Hosts MoreFragment. The close button and back both lead to Home.
 */
public class More extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        // On recreation the framework restores the fragment itself; adding it again would stack a
        // second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.container_list, new MoreFragment()).commit();
        }
        findViewById(R.id.button_close).setOnClickListener(new OpenHomeClickListener(this));
    }

    @Override
    public void onBackPressed() {
        findViewById(R.id.button_close).performClick();
    }
}
