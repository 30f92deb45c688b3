/*
 * Reads a boolean setting at a dotted path from the Orenotifier plugin's loaded configuration.
 */
package net.pelrarex.core.utility;

import net.pelrarex.orenotifier.Orenotifier;

public class Cfg {

    public static boolean getConfigBoolean(String path) {
        return Orenotifier.getInstance().getConfig().getBoolean(path);
    }
}
