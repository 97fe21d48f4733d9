// Plain stand-in for MPAndroidChart's chart legend (not served here).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
