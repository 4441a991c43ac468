// Stand-in for MPAndroidChart's Description: the chart's description label; the callers only switch it off, so it holds the switch and draws nothing.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
