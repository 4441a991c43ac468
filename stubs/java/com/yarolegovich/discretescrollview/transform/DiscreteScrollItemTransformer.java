// Stand-in for DiscreteScrollView's item transformer: changes an item's look by its distance from the centre.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {

    /**
     * position is 0 for the centred item, -1 or 1 for an item one item width or more to its left
     * or right, in between while scrolling.
     */
    void transformItem(View item, float position);
}
