/*
 * Maps a position label to a PositionEnum. The two striker labels give FORWARD, the four winger
 * and centre-midfield labels give MIDFIELDER, and any other string gives DEFENDER. Matching is
 * exact and case-sensitive, and a null label throws in the switch.
 */
package com.elterix.apexconsumer.util;

import com.elterix.apexconsumer.model.enums.PositionEnum;

public class PositionMapper {
    public static PositionEnum toPosition(String positionUsed) {
        PositionEnum result = PositionEnum.DEFENDER;

        switch (positionUsed) {
            case "Right Striker":
            case "Left Striker":
                result = PositionEnum.FORWARD;
                break;
            case "Left Winger":
            case "Right Winger":
            case "Right Centre Midfield":
            case "Left Centre Midifeld":
                result = PositionEnum.MIDFIELDER;
                break;
        }

        return result;
    }
}
