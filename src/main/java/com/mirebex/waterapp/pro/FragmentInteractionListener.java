package com.mirebex.waterapp.pro;

/**
 * This interface must be implemented by activities that contain the
 * monthly chart fragment.
 */
public interface FragmentInteractionListener {
}
