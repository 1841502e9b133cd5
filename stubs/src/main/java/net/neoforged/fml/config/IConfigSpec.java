// Stand-in for NeoForge 21.1's IConfigSpec: a spec the loader fills from a config file.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.*;

public interface IConfigSpec {
    void acceptConfig(Config config);
}
