// Stand-in for GraphicsLib, written from the mod's calls; not GraphicsLib's code.
package org.dark.shaders.post;

import standin.Log;

/** Post-processing is only drawn: each setting is appended to the log. */
public class PostProcessShader {

    public static void setSaturation(boolean flag, float value) {
        Log.add("setSaturation", flag, value);
    }

    public static void setLightness(boolean flag, float value) {
        Log.add("setLightness", flag, value);
    }

    public static void setContrast(boolean flag, float value) {
        Log.add("setContrast", flag, value);
    }

    public static void setNoise(boolean flag, float value) {
        Log.add("setNoise", flag, value);
    }
}
