// Stand-in for NeoForge 21.1's ModConfig: only the config type the mod uses.
package net.neoforged.fml.config;

import java.util.*;

public final class ModConfig {
    private ModConfig() {
    }

    public enum Type {
        COMMON;

        public String extension() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
