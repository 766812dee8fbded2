// Stand-in for MagicLib, written from the mod's calls; not MagicLib's code.
package org.magiclib.util;

public class MagicUI {
}
