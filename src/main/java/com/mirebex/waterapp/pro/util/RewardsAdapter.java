/*
 * Renders reward rows from an array of RewardItem, choosing each row's banner color, icon and
 * description by key and lock state. Items keyed build_muscle, eat_healthy or improve_cardio
 * unlock through a stored boolean preference named after the key. Any other item is locked exactly
 * when its lockedText is non-empty. Unlocked rows get the serving_size_banner color and the item's
 * icon; locked rows get the loked_banner color and a lock icon.
 */
package com.mirebex.waterapp.pro.util;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirebex.waterapp.pro.HydrationHelper;
import com.mirebex.waterapp.pro.R;

public final class RewardsAdapter extends BaseAdapter {
    public RewardsAdapter(Context context, RewardItem[] items) {
        this.context = context;
        rewards = items;
    }

    public final Object getItem(int position) {
        return rewards[position];
    }

    /**
     * The count and items come straight from the array, in array order, and every row reports id
     * 0.
     */
    public final int getCount() {
        return rewards.length;
    }

    public final long getItemId(int position) {
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_rewards, parent, false);
        }
        ImageView icon = (ImageView) view.findViewById(R.id.ivIcon);
        TextView title = (TextView) view.findViewById(R.id.tvTitle);
        TextView description = (TextView) view.findViewById(R.id.tvDescription);
        LinearLayout rewardDescription = (LinearLayout) view.findViewById(R.id.description);
        RewardItem item = rewards[position];
        title.setTextColor(HydrationHelper.getTextColor(context));
        description.setTextColor(HydrationHelper.getTextColor(context));
        // When the configured text color is white, title and description get fixed colors instead of
        // it.
        if (HydrationHelper.getTextColor(context) != Color.WHITE) {
            title.setTextColor(HydrationHelper.getTextColor(context));
            description.setTextColor(HydrationHelper.getTextColor(context));
        } else {
            // Example: with a white theme text color, the title is dark gray and the description
            // gray; the highlight branches below may still override the description.
            title.setTextColor(Color.DKGRAY);
            description.setTextColor(Color.GRAY);
        }
        title.setText(item.title);
        view.setBackgroundColor(HydrationHelper.getBackgroundColor(context));
        // compareTo returning 0 means an exact, case-sensitive match; a null key throws here.
        if (item.key.compareTo("build_muscle") == 0 || item.key.compareTo("eat_healthy") == 0 || item.key.compareTo("improve_cardio") == 0) {
            // Example: with the eat_healthy preference true, the row shows the item's icon on the
            // serving_size_banner color; with it false, it shows the lock icon but the same
            // description.
            if (HydrationHelper.getBooleanPref(context, item.key)) {
                rewardDescription.setBackgroundColor(context.getResources().getColor(R.color.serving_size_banner));
                if (item.highlight) {
                    description.setTextColor(context.getResources().getColor(R.color.serving_size_banner));
                }
                icon.setImageDrawable(item.icon);
            } else {
                rewardDescription.setBackgroundColor(context.getResources().getColor(R.color.loked_banner));
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.reward_lock));
            }
            description.setText(item.description);
            Log.d("NEWLABEL", "visible");
        } else if (!item.lockedText.isEmpty()) {
            // The non-empty lockedText is prefixed to the description with a space, so "Level 5"
            // and "Drink water" give "Level 5 Drink water".
            rewardDescription.setBackgroundColor(context.getResources().getColor(R.color.loked_banner));
            description.setText(item.lockedText + " " + item.description);
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.reward_lock));
        } else {
            // An empty lockedText means the item shows as unlocked, in the same way as a key whose
            // preference is true.
            rewardDescription.setBackgroundColor(context.getResources().getColor(R.color.serving_size_banner));
            if (item.highlight) {
                description.setTextColor(context.getResources().getColor(R.color.serving_size_banner));
            }
            description.setText(item.description);
            icon.setImageDrawable(item.icon);
        }
        return view;
    }

    private Context context;
    private RewardItem[] rewards;
}
