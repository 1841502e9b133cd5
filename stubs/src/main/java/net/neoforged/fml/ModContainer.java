// Stand-in for NeoForge 21.1's ModContainer: registering a config makes the loader read
// config/<modid>-<type>.toml of the game folder into the spec (defaults when the file is missing).
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLLoader;

public class ModContainer {
    private final String modId;

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec spec) {
        Path file = FMLLoader.getGamePath().resolve("config").resolve(modId + "-" + type.extension() + ".toml");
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
