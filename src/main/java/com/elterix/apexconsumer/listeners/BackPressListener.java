/*
 * Callback for a back press, handled by the implementing class.
 */
package com.elterix.apexconsumer.listeners;

public interface BackPressListener {

    void onBackPressed();

}
