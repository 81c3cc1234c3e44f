/*
 * Builds a seven-item grid of exercise and health apps, each with an icon and title, for the host
 * activity. onCreateView fills two parallel arrays of titles and drawable ids, turns them into
 * AppInfo entries and hands them to an AppListAdapter. Clicks go to an ExerciseClickListener that
 * holds this fragment and its activity. The host must implement Marker, or onAttach throws.
 */
package com.mirebex.waterapp.pro;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.mirebex.waterapp.pro.util.AppInfo;
import com.mirebex.waterapp.pro.util.AppListAdapter;

public final class ExercisesFragment extends Fragment {
    /**
     * Holds the host as a Marker from onAttach until onDetach clears it.
     */
    private Marker listener;

    private AppInfo[] items;
    private GridView gridView;
    private View rootView = null;

    private int defaultCount = 3;

    public ExercisesFragment() {}

    public static ExercisesFragment newInstance() {
        ExercisesFragment fragment = new ExercisesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a Marker fails here at attach time, before any view is built.
        if (context instanceof Marker) {
            listener = (Marker) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final Activity activity = getActivity();

        // apps and images are index-aligned: the title at apps[i] pairs with the drawable at
        // images[i], and every one of the seven slots must be filled before the loop below reads
        // them.
        String[] apps = new String[7];
        int[] images = new int[7];

        apps[0] = getString(R.string.ieatwell);
        images[0] = R.drawable.ieatwell;

        apps[2] = "BodyTastic : Abs";
        images[2] = R.drawable.abs;

        apps[4] = "BodyTastic : Burpees";
        images[4] = R.drawable.burpees;

        apps[5] = getString(R.string.timer_fit);
        images[5] = R.drawable.timer;

        apps[6] = getString(R.string.sit_health);
        images[6] = R.drawable.sit_health;

        // Only slots 1 and 3 depend on the check: when isMale is true Push Ups comes first at 1
        // and Squats at 3; otherwise the two swap.
        if (HydrationHelper.isMale(getActivity())) {
            apps[1] = "BodyTastic : Push Ups";
            images[1] = R.drawable.pushups;

            apps[3] = "BodyTastic : Squats";
            images[3] = R.drawable.squats;
        } else {
            apps[1] = "BodyTastic : Squats";
            images[1] = R.drawable.squats;

            apps[3] = "BodyTastic : Push Ups";
            images[3] = R.drawable.pushups;
        }

        rootView = inflater.inflate(R.layout.fragment_aqualert_apps,
                container, false);


        ((TextView) rootView.findViewById(R.id.aqualert_app_title)).
                setTextColor(HydrationHelper.getTextColor(getActivity()));


        items = new AppInfo[7];
        for ( int i=0; i < items.length; i++ ) {
            // Each entry joins the drawable for images[i] with the title in apps[i], so the grid
            // order follows the array order 0 to 6.
            items[i] = new AppInfo(getResources().getDrawable(images[i]), apps[i]);
        }

        gridView = (GridView) rootView.findViewById(R.id.container_list);
        gridView.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

        gridView.setAdapter(new AppListAdapter(getActivity(), items));
        // The click listener gets the activity captured at the start of onCreateView.
        gridView.setOnItemClickListener(new ExerciseClickListener(this,
                activity));

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

}
