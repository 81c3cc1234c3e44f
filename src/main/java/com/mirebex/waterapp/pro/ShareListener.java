/*
 * Shares a screenshot of the home screen. It logs an analytics event, captures the screen and
 * saves it as a PNG in the app cache. It then exposes that file through a FileProvider content URI
 * and opens a share chooser carrying the image, a text body and a subject.
 */
package com.mirebex.waterapp.pro;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;

import java.io.File;

final class ShareListener implements View.OnClickListener {
    final HomeFragment fragment;
    final Home activity;

    ShareListener(HomeFragment homeFragment, Home activity) {
        fragment = homeFragment;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Bundle b = new Bundle();
        b.putString("Action", "ShareHome");
        fragment.analytics.logEvent("Share", b);
        Bitmap bitmap = HydrationHelper.captureScreen(activity);
        // System.nanoTime gives each capture a distinct file name, so repeated shares do not reuse
        // an earlier image.
        String mPath = "Aqualert-Chart-" + System.nanoTime() + ".png";

        HydrationHelper.saveBitmap(bitmap, mPath, activity);

        // This path, images under the cache directory plus the name, must match where saveBitmap
        // writes, or the URI points at no image.
        File imageFile = new File(activity.getCacheDir(), "images");
        imageFile = new File(imageFile, mPath);
        // The authority must match the provider declared for the app; the read-permission flag
        // below lets the receiving app open this content URI.
        Uri u = FileProvider.getUriForFile(activity, "com.mirebex.waterapp.pro.fileprovider", imageFile);
        if (u != null) {
            String shareBody = fragment.getString(R.string.share_chart) + "\n\nAndroid:" +
                    Uri.parse("https://play.google.com/store/apps/details?id=com.mirebex.waterapp.app\n"
                    + "iPhone/iPad:" + Uri.parse("https://itunes.apple.com/us/app/aqualert-drinking-water-tracker/id952835359"));
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, u);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, fragment.getResources().getString(R.string.a_friend_of_you));
            fragment.startActivity(Intent.createChooser(shareIntent, "Share via"));
        }
    }
}
