/*
 * Fragment that lists serving sizes in a grid. onCreateView loads them from HydrationHelper, binds
 * a ServingSizeAdapter, attaches click listeners for grid items and for the add button, and
 * applies the stored language. It also obtains the analytics instance that onStart later uses to
 * log a ServingSize screen event. The hosting activity must implement
 * FragmentInteractionListener3.
 */
package com.mirebex.waterapp.pro;

import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mirebex.waterapp.pro.util.ServingSizeAdapter;
import com.mirebex.waterapp.pro.util.SwipeGuard;

public class ServingSize extends Fragment {

	GridView gridView;

	private int servingCount = 2;

	private FragmentInteractionListener3 listener;
	com.mirebex.waterapp.pro.data.ServingSize[] servingSizes;

	private View rootView = null;

	private FirebaseAnalytics analytics;

	/**
	 * The arguments bundle is empty, so the factory only pairs the fragment with a non-null
	 * arguments object.
	 */
	public static ServingSize newInstance() {
		ServingSize fragment = new ServingSize();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	public ServingSize() {
		// Required empty public constructor
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host of the wrong type fails at attach time with a ClassCastException that names the
		// activity.
		try {
			listener = (FragmentInteractionListener3) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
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

		// Firebase analytics

		this.analytics = com.google.android.gms.measurement.internal.ca.a(getActivity()).i;

		rootView = inflater.inflate(R.layout.fragment_serving, container, false);
		gridView = (GridView) rootView.findViewById(R.id.gridview);

		servingSizes = HydrationHelper.getServingSizes(getActivity());

		gridView.setBackgroundColor(getResources().getColor(R.color.white));
		gridView.setAdapter(new ServingSizeAdapter(getActivity(), servingSizes));
		gridView.setOnItemClickListener(new ServingSizeClickListener(this));

		FloatingActionButton add = (FloatingActionButton) rootView
				.findViewById(R.id.addCustomServingSize);
		add.setOnClickListener(new AddServingSizeClickListener(this));

		// Reads the stored language, defaulting to en_EN, and applies it through
		// HydrationHelper.setLanguage each time the view is built.
		final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
		final Boolean toggleSound = pref.getBoolean("app_sound", true);
		final String language = pref.getString("language", "en_EN");
		HydrationHelper.setLanguage(getActivity(), language);

		rootView.setBackgroundColor(getResources().getColor(R.color.white));

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// SwipeGuard.enableReset runs on every resume, as it also does in Welcome.onResume.
		SwipeGuard.enableReset();
	}

	@Override
	public void onStart() {
		super.onStart();
		Bundle params = new Bundle();
		params.putString("ScreenName", "ServingSize");
		// analytics is assigned in onCreateView, which the fragment lifecycle runs before onStart,
		// so it is already set here.
		this.analytics.logEvent("OnPageSelected", params);
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
