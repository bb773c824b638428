// Stand-in for Minecraft (not the real game): the platform's URI opener. The stand-in opens no
// browser: it prints the URI it was asked to open.
package net.minecraft.util;

import java.net.URI;

public final class Util {

    private static final Platform PLATFORM = new Platform();

    private Util() {
    }

    public static Platform getPlatform() {
        return PLATFORM;
    }

    /** The operating system's helpers. */
    public static final class Platform {

        public void openUri(URI uri) {
            System.out.println("open URI: " + uri);
        }
    }
}
