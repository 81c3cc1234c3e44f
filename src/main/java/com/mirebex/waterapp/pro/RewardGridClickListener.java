/*
 * Handles taps on the rewards grid. Goal rewards (build_muscle, eat_healthy, improve_cardio) open
 * the Reward screen until their boolean preference is set, then share like any other unlocked
 * reward. Sharing decodes the reward's image, saves it as a PNG, and sends it through a
 * FileProvider URI with the title as text; if any step throws, only the text is sent.
 */
package com.mirebex.waterapp.pro;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;

import com.mirebex.waterapp.pro.util.RewardItem;

import java.io.File;

final class RewardGridClickListener implements AdapterView.OnItemClickListener {
    final RewardsFragment fragment;

    RewardGridClickListener(RewardsFragment rewardsFragment) {
        fragment = rewardsFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the fragment's rewards array directly, so grid order and array order
        // must match.
        RewardItem reward = fragment.rewards[position];
        if (reward.key.compareTo("build_muscle") != 0 && reward.key.compareTo("eat_healthy") != 0 && reward.key.compareTo("improve_cardio") != 0) {
            // A non-goal reward is shareable only when lockedText is empty; tapping a locked one
            // does nothing.
            if (reward.lockedText.isEmpty()) {
                int reward_id = position;
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                try {
                    // Language falls back to en_EN and, together with the position, selects the
                    // image resource.
                    String language = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getString("language", "en_EN");
                    sendIntent.setType("image/png");
                    Bitmap bitmap = BitmapFactory.decodeResource(fragment.getResources(), HydrationHelper.getRewardColorRes(reward_id, language));
                    // Spaces become hyphens: a title "Early Bird" gives "Aqualert-Early-Bird.png".
                    String reward_name = "Aqualert-" + reward.title.replaceAll(" ", "-") + ".png";
                    HydrationHelper.saveBitmap(bitmap, reward_name, fragment.getActivity());
                    // The URI is built for cache/images/<name>, the same name passed to
                    // saveBitmap, under the authority from authorities_fileprovider.
                    File imagePath = new File(fragment.getActivity().getCacheDir(), "images");
                    File newFile = new File(imagePath, reward_name);
                    // getUriForFile throws when the path lies outside the provider's configured
                    // roots, which lands in the catch.
                    Uri contentUri = FileProvider.getUriForFile(fragment.getActivity(), fragment.getResources().getString(R.string.authorities_fileprovider), newFile);

                    if (contentUri != null) {
                        sendIntent.setAction(Intent.ACTION_SEND); //Action to perform
                        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
                        sendIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    }
                } catch (Exception e) {
                    // share the text alone if the image cannot be attached
                }
                // The text is added whether or not the image was attached.
                sendIntent.putExtra(Intent.EXTRA_TEXT, fragment.getString(R.string.aqualert_reward) + reward.title);
                // The type stays image/png whenever setType ran, even if the attachment failed
                // afterwards; the chooser lets the user pick the target app.
                fragment.startActivity(Intent.createChooser(sendIntent, fragment.getString(R.string.share_via)));
            }
        } else if (!HydrationHelper.getBooleanPref(view.getContext(), reward.key)) {
            Intent intent = new Intent(view.getContext(), Reward.class);
            intent.putExtra("current_reward", position);
            fragment.startActivityForResult(intent, 0);
            fragment.getActivity().finish();
        } else {
            // Goal reward reached: same share flow as for unlocked rewards.
            int reward_id = position;
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            try {
                String language = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getString("language", "en_EN");
                sendIntent.setType("image/png");
                Bitmap bitmap = BitmapFactory.decodeResource(fragment.getResources(), HydrationHelper.getRewardColorRes(reward_id, language));

                String reward_name = "Aqualert-" + reward.title.replaceAll(" ", "-") + ".png";
                HydrationHelper.saveBitmap(bitmap, reward_name, fragment.getActivity());
                File imagePath = new File(fragment.getActivity().getCacheDir(), "images");
                File newFile = new File(imagePath, reward_name);
                Uri contentUri = FileProvider.getUriForFile(fragment.getActivity(), fragment.getResources().getString(R.string.authorities_fileprovider), newFile);

                if (contentUri != null) {
                    sendIntent.setAction(Intent.ACTION_SEND); //Action to perform
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
                    sendIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                }
            } catch (Exception e) {
                // share the text alone if the image cannot be attached
            }

            sendIntent.putExtra(Intent.EXTRA_TEXT, fragment.getString(R.string.aqualert_reward) + reward.title);
            fragment.startActivity(Intent.createChooser(sendIntent, fragment.getString(R.string.share_via)));
        }

    }
}
