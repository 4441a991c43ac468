package com.elterix.apexconsumer.model;

/**
 * Four pitch corners, each holding an int value from 0 to 3 that matches its declaration order.
 */
public enum PitchCornersEnum {

    // cornerPosition enumeration
    TOP_LEFT(0),
    TOP_RIGHT(1),
    BOTTOM_LEFT(2),
    BOTTOM_RIGHT(3);

    private final int value;

    PitchCornersEnum(int value){
        this.value = value;
    }

    public int getValue(){
        return value;
    }

}
