package com.mirebex.waterapp.pro;

/**
 * This interface must be implemented by activities that contain this
 * fragment.
 */
public interface SettingsInteractionListener {

}
