// Stand-in for NeoForge 21.1's ModContainer: a config is read from and saved to config/<modid>-<type>.toml.
package net.neoforged.fml;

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
        // Left open, as NeoForge keeps it, so that a saved value is written back to the file.
        FileConfig config = FileConfig.builder(file).sync().build();
        if (Files.exists(file)) config.load();
        spec.acceptConfig(config);
    }
}
