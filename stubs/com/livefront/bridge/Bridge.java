// Stand-in for Bridge (livefront/bridge, not served by Maven Central): the real library keeps saved
// state outside the Bundle; this one hands the target straight on to Icepick, which writes the
// @State fields into the Bundle itself, so it needs no initialize call.
package com.livefront.bridge;

import android.os.Bundle;

import icepick.Icepick;

public class Bridge {

    public static void saveInstanceState(Object target, Bundle state) {
        Icepick.saveInstanceState(target, state);
    }

    public static void restoreInstanceState(Object target, Bundle state) {
        Icepick.restoreInstanceState(target, state);
    }

    /**
     * Nothing is kept outside the Bundle, so there is nothing to drop.
     */
    public static void clear(Object target) {
    }
}
