package com.mirebex.waterapp.pro;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;

import java.io.File;

/**
 * Shares a screenshot of the chart screen as a PNG with a text message. It requires that
 * onCreateView has assigned analytics and chartScroll.
 */
final class ShareChartClickListener implements View.OnClickListener {
    final MonthlyChartFragment fragment;
    final Home activity;

    ShareChartClickListener(MonthlyChartFragment fragment, Home activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Bundle shareInfo = new Bundle();
        shareInfo.putString("Action", "ShareChart");
        fragment.analytics.logEvent("Share", shareInfo);

        // Scroll to the top of the chart so that viewing area is greater
        fragment.chartScroll.scrollTo(0,0);

        // Get a screenshot
        Bitmap bitmap = HydrationHelper.captureScreen(activity);

        // Persist the bitmap to some file in the filesystem
        long n = System.nanoTime();
        // The nanoTime suffix gives each capture its own file name, so an earlier shared image is
        // not overwritten.
        String fileName = "Aqualert-Chart-" + n + ".png";

        HydrationHelper.saveBitmap(bitmap, fileName, activity);

        // Find the image in the filesystem
        File imagePath = new File(activity.getCacheDir(), "images");

        // This must be the same cache "images" path and name that saveBitmap writes to, or the URI
        // points at no file.
        File bitmapFile = new File(imagePath, fileName);

        // Create a content provider URI from the image file
        Uri contentUri = FileProvider.getUriForFile(activity,
                "com.mirebex.waterapp.pro.fileprovider",
                bitmapFile);

        // Share it only if we could generate a URI
        if (contentUri != null) {

            String message = fragment.getString(R.string.share_chart) + "\n\n" + "Android:" +
                    Uri.parse("https://play.google.com/store/apps/details?id=com.mirebex.waterapp.app\n"
                            + "iPhone/iPad:" +
                            Uri.parse("https://itunes.apple.com/us/app/aqualert-drinking-water-tracker/id952835359"));

            // Create an intent to share it.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");


            shareIntent.putExtra(Intent.EXTRA_TEXT, message);
            // The read grant lets the receiving app open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, fragment.getResources().getString(R.string.a_friend_of_you));

            fragment.startActivity(Intent.createChooser(shareIntent, "Share via"));

        }

    }
}
