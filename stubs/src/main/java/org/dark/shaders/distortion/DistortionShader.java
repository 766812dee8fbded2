// Stand-in for GraphicsLib, written from the mod's calls; not GraphicsLib's code.
package org.dark.shaders.distortion;

import standin.Log;

/** Distortions are drawing: each one added is logged. */
public class DistortionShader {

    public static void addDistortion(RippleDistortion distortion) {
        Log.add("addDistortion", distortion);
    }
}
