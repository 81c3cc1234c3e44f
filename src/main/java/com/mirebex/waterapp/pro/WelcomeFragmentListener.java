package com.mirebex.waterapp.pro;

// Container Activity must implement this interface
public interface WelcomeFragmentListener {
    
}
