// Stand-in for MPAndroidChart's Legend: the chart's legend; the callers only switch it off, so it holds the switch and draws nothing.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
