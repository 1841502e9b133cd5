// Stand-in for NeoForge 21.1's ModContainer: a config is read from config/<modid>-<type>.toml.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.*;
import com.electronwill.nightconfig.core.file.*;

import java.nio.file.*;

import net.neoforged.fml.config.*;
import net.neoforged.fml.loading.*;

public class ModContainer {
    private final String modId;

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec spec) {
        Path file = FMLLoader.getGamePath().resolve("config/" + modId + "-" + type.extension() + ".toml");
        if (!Files.exists(file)) {
            spec.acceptConfig(Config.inMemory());
            return;
        }
        try (FileConfig config = FileConfig.of(file)) {
            config.load();
            spec.acceptConfig(config);
        }
    }
}
