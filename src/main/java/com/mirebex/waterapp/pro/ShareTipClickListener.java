/*
 * Shares a tip through the system chooser. On click it logs a Share analytics event with the
 * Action ShareTip. It then sends a plain-text SEND intent whose subject is the tip title prefixed
 * with "Aqualert - ". The body is the tip text, a blank line, then two labelled store links.
 */
package com.mirebex.waterapp.pro;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

final class ShareTipClickListener implements View.OnClickListener {
    final Context context;
    final String tipText;
    final String tipTitle;

    ShareTipClickListener(Context context, String tipText, String tipTitle) {
        this.context = context;
        this.tipText = tipText;
        this.tipTitle = tipTitle;
    }

    @Override
    public final void onClick(View v) {
        FirebaseAnalytics analytics = com.google.android.gms.measurement.internal.ca.a(this.context).i;
        Bundle bundle = new Bundle();
        // The single Action parameter lets this share be told apart from other Share events in
        // analytics.
        bundle.putString("Action", "ShareTip");
        analytics.logEvent("Share", bundle);
        android.content.Intent intent = new android.content.Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", "Aqualert - " + this.tipTitle);
        // Each Uri is joined through its toString, so the body carries the link text as parsed.
        // The "\n\n" sets the links apart from the tip.
        intent.putExtra("android.intent.extra.TEXT", this.tipText + "\n\nAndroid:" + Uri.parse("https://play.google.com/store/apps/details?id=com.mirebex.waterapp.app") + "\niPhone/iPad:" + Uri.parse("https://itunes.apple.com/us/app/aqualert-drinking-water-tracker/id952835359"));
        // Wrapping the intent in createChooser shows the picker, titled with share_via, on every
        // share rather than reusing a default app.
        this.context.startActivity(android.content.Intent.createChooser(intent, this.context.getResources().getString(R.string.share_via)));
    }
}
