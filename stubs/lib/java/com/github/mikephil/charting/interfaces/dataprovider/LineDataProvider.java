/* Stand-in for MPAndroidChart 3.1 (not the real library): only what the app calls, holding what it is given. */
package com.github.mikephil.charting.interfaces.dataprovider;

/** What a fill formatter is given besides the data set: the line chart itself. */
public interface LineDataProvider {
}
