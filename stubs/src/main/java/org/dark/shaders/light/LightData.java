// Stand-in for GraphicsLib, written from the mod's calls; not GraphicsLib's code.
package org.dark.shaders.light;

import standin.Log;

public class LightData {

    /** Would load the lights of a CSV file; the stand-in only logs the request. */
    public static void readLightDataCSV(String path) {
        Log.add("readLightDataCSV", path);
    }
}
