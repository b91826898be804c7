/* Stand-in for MPAndroidChart 3.1 (not the real library): only what the app calls, holding what it is given. */
package com.github.mikephil.charting.components;

/** The chart's description; the app only switches it off, and this stand-in does not draw it. */
public class Description extends ComponentBase {
}
