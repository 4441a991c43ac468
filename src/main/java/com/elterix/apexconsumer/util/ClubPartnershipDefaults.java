/*
 * Supplies ATHLETE_Series as the default partnership value, with no inputs or state.
 */
package com.elterix.apexconsumer.util;

import com.elterix.apexconsumer.model.enums.ClubPartnershipEnum;

public class ClubPartnershipDefaults {
    public static ClubPartnershipEnum getDefaultPartnership() {
        return ClubPartnershipEnum.ATHLETE_Series;
    }
}
