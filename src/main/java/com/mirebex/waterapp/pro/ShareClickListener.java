/*
 * Shares a screenshot of the chart screen. On click it logs a Share event through the fragment's
 * analytics and scrolls the fragment's ScrollView to the top. It then captures the activity to a
 * bitmap, saves it under a new file name and gets a content URI for that file through a
 * FileProvider. Finally it opens a chooser for an ACTION_SEND intent that carries the image, a
 * text and a subject.
 */
package com.mirebex.waterapp.pro;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;

import java.io.File;

final class ShareClickListener implements View.OnClickListener {

    final ChartFragment fragment;
    final Home activity;

    ShareClickListener(final ChartFragment fragmentIndicado, Home activity){
        this.fragment = fragmentIndicado;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v)
    {

        Bundle bundle = new Bundle();
        bundle.putString("Action", "ShareChart");
        fragment.analytics.logEvent("Share",bundle);

        // Scrolling to the top first makes the capture begin at the top of the chart screen.
        fragment.scrollView.scrollTo(0, 0);

        Bitmap bitmap = HydrationHelper.captureScreen(activity);

        // Adding System.nanoTime gives each share its own file name, so an earlier image is not
        // overwritten.
        String imageFile = "Aqualert-Chart-" + System.nanoTime() + ".png";

        HydrationHelper.saveBitmap(bitmap, imageFile, activity);

        // The URI is built for cacheDir/images/<name>, so this path must match where saveBitmap
        // writes. getUriForFile throws IllegalArgumentException if no provider is declared for
        // this authority or the file is outside its configured paths.
        File imagePath = new File(activity.getCacheDir(), "images");
        File newFile = new File(imagePath, imageFile);
        Uri contentUri = FileProvider.getUriForFile(activity, "com.mirebex.waterapp.pro.fileprovider", newFile);

        // Create intent to send the photo URI

        if (contentUri != null) {
            final String appUrl = "https://play.google.com/store/apps/details?id=YOUR_ANDROID_APP_ID";
            final String appUrliPhone = "https://itunes.apple.com/us/app/aqualert-drinking-water-tracker/idYOUR_IOS_APP_ID";
            final String imageText = fragment.getString(R.string.share_chart) + "\n\nAndroid:" + Uri.parse(appUrl) + "\niPhone/iPad:" + Uri.parse(appUrliPhone);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);

            shareIntent.setType("image/png");

            shareIntent.putExtra(Intent.EXTRA_TEXT, imageText);

            // Set the flag and give temporary permission to other app to use the URI
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Add the URI to the Intent.
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            // The subject comes from a string resource, while the body text comes from share_chart
            // followed by the two store addresses.
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, fragment.getResources().getString(R.string.a_friend_of_you));

            // Show the share chooser.
            fragment.startActivity(Intent.createChooser(shareIntent, "Share via"));

        }


    }

}
