/*
 * Builds one page of a welcome pager. onCreateView picks one of five welcome layouts by matching
 * pageIndex against 0 to 4, offset by the index from HydrationHelper.getRtlAltIndex. It then
 * applies the sound setting, the theme background and text colors, and, for languages outside a
 * fixed list, a common text size. pageIndex and display are package-visible fields that the
 * creating code assigns; display is read only when the fifth layout is built. onAttach requires
 * the host Activity to implement WelcomeFragmentListener, and onDetach drops that reference.
 */
package com.mirebex.waterapp.pro;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The annotation tells lint that this class targets API level 11, the level that introduced
 * android.app.Fragment.
 */
@TargetApi(11)
public final class WelcomePagerFragment extends Fragment {

	/**
	 * The host Activity, cast in onAttach and cleared in onDetach; no other method in this class
	 * reads it.
	 */
	private WelcomeFragmentListener listener;
	/**
	 * Compared against Math.abs(k - screenVariant) for k from 0 to 4; a value that matches none of
	 * these gets the first layout with no styling at all.
	 */
	int pageIndex = 0;
	/**
	 * Dereferenced only in the fifth-layout branch, so it must be non-null before that page's view
	 * is created.
	 */
	Display display;

	/**
	 * Recomputed on every onCreateView, so a change in the helper's result takes effect the next
	 * time a view is built.
	 */
	private int screenVariant = 0;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

        try {
            // If the host does not implement the interface, the cast fails and a new
            // ClassCastException carrying the activity's toString is thrown in its place.
            listener = (WelcomeFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Reads "app_sound" with a default of true; this line dereferences container, so it relies
		// on container being non-null.
		Boolean useSounds = PreferenceManager.getDefaultSharedPreferences(container.getContext()).getBoolean("app_sound", true);
		
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// The default "en_EN" is not in the list below, so a user with no saved language gets the
		// common text size.
		String sPrefUserLanguage = sharedPref.getString("language","en_EN");
		// These languages keep the text sizes from the layouts
		boolean useDefaultTextSize = true;
		// compareTo(...) == 0 is an exact, case-sensitive match, so "lv" or "LV_lv" does not count
		// as Latvian and still gets the common size.
		if (sPrefUserLanguage.compareTo("LV") == 0 || sPrefUserLanguage.compareTo("NL") == 0
				|| sPrefUserLanguage.compareTo("HI") == 0 || sPrefUserLanguage.compareTo("FR") == 0
				|| sPrefUserLanguage.compareTo("PT") == 0 || sPrefUserLanguage.compareTo("RU") == 0
				|| sPrefUserLanguage.compareTo("CA") == 0 || sPrefUserLanguage.compareTo("IT") == 0
				|| sPrefUserLanguage.compareTo("PL") == 0 || sPrefUserLanguage.compareTo("TR") == 0
				|| sPrefUserLanguage.compareTo("DE") == 0 || sPrefUserLanguage.compareTo("RO") == 0 ){
			useDefaultTextSize = false;
		}

		// getDimension returns pixels; pxToDp converts them, and setTextSize(float) reads its
		// argument as scaled pixels.
		final float aDefaultTextSize = getResources().getDimension(R.dimen.w_2_font_size);
		final int textSize = HydrationHelper.pxToDp((int) aDefaultTextSize, getActivity());
        
		screenVariant = HydrationHelper.getRtlAltIndex(getActivity());

		View v;
		// Branches are tested in order and the first match wins. With screenVariant 0, pageIndex k
		// shows layout k+1. If the helper returned 4, the order reverses: pageIndex 0 matches
		// |4-4| and shows layout 5, and pageIndex 4 matches |0+4| and shows layout 1.
		if (pageIndex == Math.abs(0+screenVariant)){
			v = inflater.inflate(R.layout.fragment_welcome_1, container, false);
			v.setSoundEffectsEnabled(useSounds);

			if (useDefaultTextSize) {
				((TextView)v.findViewById(R.id.slogan)).setTextSize(textSize);
				((TextView)v.findViewById(R.id.scroll_left)).setTextSize(textSize);
			}

			v.setBackgroundColor(HydrationHelper.getBackgroundThemeColor(getActivity()));
			((TextView)v.findViewById(R.id.app_name)).setTextColor(HydrationHelper.getTextColor(getActivity()));
			((TextView)v.findViewById(R.id.slogan)).setTextColor(HydrationHelper.getTextColor(getActivity()));
			((TextView)v.findViewById(R.id.scroll_left)).setTextColor(HydrationHelper.getTextColor(getActivity()));
			((TextView)v.findViewById(R.id.lets_begin)).setTextColor(HydrationHelper.getTextColor(getActivity()));

		} else if(pageIndex == Math.abs(1-screenVariant)){
			v = inflater.inflate(R.layout.fragment_welcome_2, container, false);
			TextView textview = ((TextView)v.findViewById(R.id.seventy));
			// The number is formatted with the helper's locale so its digits follow that locale;
			// the percent sign is appended outside the format call.
			String text = String.format(HydrationHelper.getLocale(v.getContext()), "%d", 70) + "%";
			textview.setText(text);
			v.setSoundEffectsEnabled(useSounds);

			if (useDefaultTextSize) {
				((TextView)v.findViewById(R.id.w_2_slogan_a)).setTextSize(textSize);
				((TextView)v.findViewById(R.id.w_2_slogan_a_1)).setTextSize(textSize);
				((TextView)v.findViewById(R.id.w_2_slogan_b)).setTextSize(textSize);
				((TextView)v.findViewById(R.id.w_2_slogan_c)).setTextSize(textSize);
				((TextView)v.findViewById(R.id.seventy)).setTextSize(textSize);
				((TextView)v.findViewById(R.id.textView2)).setTextSize(textSize);
				((TextView)v.findViewById(R.id.textView3)).setTextSize(textSize);
				((TextView)v.findViewById(R.id.textView4)).setTextSize(textSize);
			}

			v.setBackgroundColor(HydrationHelper.getBackgroundThemeColor(getActivity()));
			((TextView)v.findViewById(R.id.w_2_slogan_a)).setTextColor(HydrationHelper.getTextColor(getActivity()));
			((TextView)v.findViewById(R.id.w_2_slogan_b)).setTextColor(HydrationHelper.getTextColor(getActivity()));
			((TextView)v.findViewById(R.id.w_2_slogan_c)).setTextColor(HydrationHelper.getTextColor(getActivity()));
			((TextView)v.findViewById(R.id.w_2_slogan_a_1)).setTextColor(HydrationHelper.getTextColor(getActivity()));
			((TextView)v.findViewById(R.id.textView2)).setTextColor(HydrationHelper.getTextColor(getActivity()));
			((TextView)v.findViewById(R.id.textView3)).setTextColor(HydrationHelper.getTextColor(getActivity()));
			((TextView)v.findViewById(R.id.textView4)).setTextColor(HydrationHelper.getTextColor(getActivity()));
			((TextView)v.findViewById(R.id.seventy)).setTextColor(HydrationHelper.getTextColor(getActivity()));

		}else if(pageIndex == Math.abs(2-screenVariant)){
			v = inflater.inflate(R.layout.fragment_welcome_3, container, false);
			if (useDefaultTextSize){
				((TextView)v.findViewById(R.id.seventy)).setTextSize(textSize);
				((TextView)v.findViewById(R.id.textView2)).setTextSize(textSize);
				((TextView)v.findViewById(R.id.textView3)).setTextSize(textSize);
				((TextView)v.findViewById(R.id.textView4)).setTextSize(textSize);
				((TextView)v.findViewById(R.id.textView5)).setTextSize(textSize);
				((TextView)v.findViewById(R.id.textView6)).setTextSize(textSize);
				((TextView)v.findViewById(R.id.textView7)).setTextSize(textSize);
				((TextView)v.findViewById(R.id.textView8)).setTextSize(textSize);
			}
			v.setSoundEffectsEnabled(useSounds);
			v.setBackgroundColor(HydrationHelper.getBackgroundThemeColor(getActivity()));
			((TextView)v.findViewById(R.id.seventy)).setTextColor(HydrationHelper.getTextColor(getActivity()));
			((TextView)v.findViewById(R.id.textView2)).setTextColor(HydrationHelper.getTextColor(getActivity()));
			((TextView)v.findViewById(R.id.textView3)).setTextColor(HydrationHelper.getTextColor(getActivity()));
			((TextView)v.findViewById(R.id.textView4)).setTextColor(HydrationHelper.getTextColor(getActivity()));
			((TextView)v.findViewById(R.id.textView5)).setTextColor(HydrationHelper.getTextColor(getActivity()));
			((TextView)v.findViewById(R.id.textView6)).setTextColor(HydrationHelper.getTextColor(getActivity()));
			((TextView)v.findViewById(R.id.textView7)).setTextColor(HydrationHelper.getTextColor(getActivity()));
			((TextView)v.findViewById(R.id.textView8)).setTextColor(HydrationHelper.getTextColor(getActivity()));

		} else if(pageIndex == Math.abs(3-screenVariant)){
			v = inflater.inflate(R.layout.fragment_welcome_4, container, false);

			// Only the exact code "IW" right-aligns the two header containers; other languages
			// keep the layout's gravity.
			if(sPrefUserLanguage.compareTo("IW") == 0){
				((LinearLayout)v.findViewById(R.id.header_text)).setGravity(Gravity.END);
				((LinearLayout)v.findViewById(R.id.header_text_1)).setGravity(Gravity.END);
			}

			if (useDefaultTextSize){
				((TextView)v.findViewById(R.id.welcome_4_a)).setTextSize(textSize);
				((TextView)v.findViewById(R.id.welcome_4_b)).setTextSize(textSize);
				((TextView)v.findViewById(R.id.welcome_4_c)).setTextSize(textSize);
				((TextView)v.findViewById(R.id.welcome_water)).setTextSize(textSize);
				((TextView)v.findViewById(R.id.welcome_4_d)).setTextSize(textSize);
				((TextView)v.findViewById(R.id.welcome_water_3)).setTextSize(textSize);
				((TextView)v.findViewById(R.id.welcome_4_e)).setTextSize(textSize);
				((TextView)v.findViewById(R.id.welcome_day)).setTextSize(textSize);
			}

			TextView welcome_4_c_a = ((TextView)v.findViewById(R.id.welcome_4_c_a));
			// A space is appended only when the text is non-empty, so an empty string stays empty
			// instead of becoming a lone space.
			if (welcome_4_c_a.getText().length() > 0)
				welcome_4_c_a.setText(welcome_4_c_a.getText() + " ");

			v.setSoundEffectsEnabled(useSounds);
			v.setBackgroundColor(HydrationHelper.getBackgroundThemeColor(getActivity()));
			((TextView)v.findViewById(R.id.welcome_4_a)).setTextColor(HydrationHelper.getTextColor(getActivity()));
			((TextView)v.findViewById(R.id.welcome_4_b)).setTextColor(HydrationHelper.getTextColor(getActivity()));
			((TextView)v.findViewById(R.id.welcome_4_c_a)).setTextColor(HydrationHelper.getTextColor(getActivity()));
			((TextView)v.findViewById(R.id.welcome_4_c)).setTextColor(HydrationHelper.getTextColor(getActivity()));
			((TextView)v.findViewById(R.id.welcome_water)).setTextColor(HydrationHelper.getTextColor(getActivity()));
			((TextView)v.findViewById(R.id.welcome_4_d)).setTextColor(HydrationHelper.getTextColor(getActivity()));
			((TextView)v.findViewById(R.id.welcome_water_3)).setTextColor(HydrationHelper.getTextColor(getActivity()));
			((TextView)v.findViewById(R.id.welcome_4_e)).setTextColor(HydrationHelper.getTextColor(getActivity()));
			((TextView)v.findViewById(R.id.welcome_day)).setTextColor(HydrationHelper.getTextColor(getActivity()));

		} else if(pageIndex == Math.abs(4-screenVariant)){
			v = inflater.inflate(R.layout.fragment_welcome_5, container, false);

			Point size = new Point();
			// getSize fills the point with the display's width and height in pixels.
			display.getSize(size);
			//Hide the button if display height is less than or equal to 500
			if (size.y <= 500){
				// The start button is removed from layout, not just hidden, when the display
				// height is 500 px or less, for example on a 480 px high screen.
				v.findViewById(R.id.start_button).setVisibility(View.GONE);
			}

			v.setSoundEffectsEnabled(useSounds);
			v.setBackgroundColor(HydrationHelper.getBackgroundThemeColor(getActivity()));

			// When the theme's text color is black, "seventy" keeps the color defined in its
			// layout; every other text on this page is recolored unconditionally.
			if (!HydrationHelper.isTextColorBlack(getActivity())) {
				((TextView) v.findViewById(R.id.seventy)).setTextColor(HydrationHelper.getTextColor(getActivity()));
			}
			((TextView)v.findViewById(R.id.serving_size)).setTextColor(HydrationHelper.getTextColor(getActivity()));
			((TextView)v.findViewById(R.id.welcome_5_a)).setTextColor(HydrationHelper.getTextColor(getActivity()));
			((TextView)v.findViewById(R.id.welcome_5_b)).setTextColor(HydrationHelper.getTextColor(getActivity()));
			((TextView)v.findViewById(R.id.welcome_5_c)).setTextColor(HydrationHelper.getTextColor(getActivity()));
			((TextView)v.findViewById(R.id.welcome_5_d)).setTextColor(HydrationHelper.getTextColor(getActivity()));
			((TextView)v.findViewById(R.id.welcome_5_e)).setTextColor(HydrationHelper.getTextColor(getActivity()));
			((TextView)v.findViewById(R.id.welcome_lets_begin)).setTextColor(HydrationHelper.getTextColor(getActivity()));
			((TextView)v.findViewById(R.id.welcome_press_to_start)).setTextColor(HydrationHelper.getTextColor(getActivity()));

		} else {
			// The fallback inflates the first layout but skips the sound, background, color and
			// size steps.
			v = inflater.inflate(R.layout.fragment_welcome_1, container, false);
		}

       return v;
    }
	
    @Override
    public void onDestroy(){
        // Asks the runtime to run garbage collection before the superclass teardown; Runtime.gc is
        // only a request, and the VM may ignore it.
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference after super.onDetach stops the fragment from keeping the detached
        // Activity reachable.
        listener = null;
    }
    
}
