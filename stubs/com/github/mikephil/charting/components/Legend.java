/* Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served): the members the app calls; charts draw plain lines and bars. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
