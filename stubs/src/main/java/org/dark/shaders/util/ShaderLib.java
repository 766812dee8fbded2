// Stand-in for GraphicsLib, written from the mod's calls; not GraphicsLib's code.
package org.dark.shaders.util;

/** The stand-in game has no GL context, so neither shaders nor buffers are allowed. */
public class ShaderLib {

    public static void init() {
    }

    public static boolean areShadersAllowed() {
        return false;
    }

    public static boolean areBuffersAllowed() {
        return false;
    }
}
