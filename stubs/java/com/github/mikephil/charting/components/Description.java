// Plain stand-in for MPAndroidChart's chart description (not served here).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
