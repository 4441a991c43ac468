/*
 * Picks a session placeholder drawable for a sport. SOCCER, RUGBY, GAA, HOCKEY and RUNNING each
 * map to their own drawable resource, loaded with no theme. Any other enum value leaves the result
 * null, and a null sport throws when the switch reads it.
 */
package com.elterix.apexconsumer.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.model.enums.SportEnum;

public class SportPlaceholders {

    public static Drawable getSportPlaceholder(Resources resources, SportEnum sport) {
        Drawable placeholder = null;
        switch (sport) {
            case SOCCER:
                placeholder = resources.getDrawable(R.drawable.soccer_session_placeholder, null);
                break;
            case RUGBY:
                placeholder = resources.getDrawable(R.drawable.rugby_session_placeholder, null);
                break;
            case GAA:
                placeholder = resources.getDrawable(R.drawable.gaa_session_placeholder, null);
                break;
            case HOCKEY:
                placeholder = resources.getDrawable(R.drawable.hockey_session_placeholder, null);
                break;
            case RUNNING:
                placeholder = resources.getDrawable(R.drawable.run_session_placeholder, null);
                break;
        }
        return placeholder;
    }

}
