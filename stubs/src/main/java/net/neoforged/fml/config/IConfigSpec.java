// Stand-in for NeoForge 21.1's IConfigSpec: a spec the loader fills from a config file.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.Config;

public interface IConfigSpec {
    boolean isLoaded();

    /** Takes the values read from the file; missing or invalid ones read as their defaults. */
    void acceptConfig(Config config);
}
