// Stand-in for DiscreteScrollView's Pivot: the point of an item that a ScaleTransformer scales around.
package com.yarolegovich.discretescrollview.transform;

public class Pivot {

    public enum X {
        LEFT, CENTER, RIGHT
    }

    public enum Y {
        TOP, CENTER, BOTTOM
    }
}
