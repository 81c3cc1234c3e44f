/*
 * Empty public interface that declares no methods for implementers to provide.
 */
package com.mirebex.waterapp.pro;

public interface DrinkListener {
}
