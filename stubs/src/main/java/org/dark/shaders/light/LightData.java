// Stand-in for GraphicsLib, written from the mod's calls; not GraphicsLib's code.
package org.dark.shaders.light;

public class LightData {
}
