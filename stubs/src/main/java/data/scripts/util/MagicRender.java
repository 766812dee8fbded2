// Stand-in for MagicLib (its old package), written from the mod's calls; not MagicLib's code.
package data.scripts.util;

public class MagicRender {
}
