// Stand-in for GraphicsLib, written from the mod's calls; not GraphicsLib's code.
package org.dark.shaders.light;

import org.lwjgl.util.vector.Vector3f;

import java.awt.Color;

/** A light's settings, kept until LightShader.addLight logs them. */
public class StandardLight {

    int type;
    Vector3f direction;
    float intensity;
    float specularIntensity;
    Color color;
    boolean permanent;

    public void setType(int type) {
        this.type = type;
    }

    public void setDirection(Vector3f direction) {
        this.direction = new Vector3f(direction);
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void setSpecularIntensity(float specularIntensity) {
        this.specularIntensity = specularIntensity;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void makePermanent() {
        permanent = true;
    }
}
