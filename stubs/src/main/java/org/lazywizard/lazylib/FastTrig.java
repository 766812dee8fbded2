// Stand-in for LazyLib, written from the mod's calls; not LazyLib's code.
package org.lazywizard.lazylib;

public class FastTrig {

    public static double sin(double radians) {
        // Exact here; LazyLib's FastTrig approximates.
        return Math.sin(radians);
    }
}
