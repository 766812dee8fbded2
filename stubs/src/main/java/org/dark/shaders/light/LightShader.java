// Stand-in for GraphicsLib, written from the mod's calls; not GraphicsLib's code.
package org.dark.shaders.light;

import standin.Log;

/** Lights are only drawn: each added light is appended to the log. */
public class LightShader {

    public static void addLight(StandardLight light) {
        Log.add("addLight", "type=" + light.type, "direction=" + light.direction, "intensity=" + light.intensity,
                "specular=" + light.specularIntensity, "color=" + light.color, "permanent=" + light.permanent);
    }
}
