// Stand-in for NeoForge 21.1's FMLLoader: finds the mods, bootstraps the registries, constructs each @Mod class.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.*;
import com.electronwill.nightconfig.toml.*;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

import net.minecraft.server.*;
import net.neoforged.fml.*;

import org.objectweb.asm.*;
import org.objectweb.asm.tree.*;
import org.slf4j.*;

public final class FMLLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger("FML");
    private static final String MOD_ANNOTATION = "Lnet/neoforged/fml/common/Mod;";
    // The mods the stand-in host brings; the others are found through their neoforge.mods.toml.
    private static final List<String> HOST_MODS = List.of("minecraft", "neoforge", "simukraft", "ftbultimine",
            "nsukdelightcropaddons", "kaleidoscope_cookery", "kaleidoscope_chinesefood", "kaleidoscope_grilling",
            "kaleidoscope_dim_wine", "kaleidoscope_twilight", "kaleidoscope_orchard", "kaleidoscope_tavern",
            "kaleidoscope_end", "kaleidoscope_nether", "kaleidoscope_sculk");
    private static Path gamePath;

    private FMLLoader() {
    }

    public static Path getGamePath() { return gamePath; }

    // The host mods in absentMods are left out, as if their jars were not installed.
    public static void start(Path gameDir, String... absentMods) {
        gamePath = gameDir;
        Set<String> modIds = new LinkedHashSet<>(HOST_MODS);
        List.of(absentMods).forEach(modIds::remove);
        Map<String, Path> modRoots = new LinkedHashMap<>();
        try {
            for (URL toml : Collections.list(FMLLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
                Path root = Path.of(toml.toURI()).getParent().getParent();
                for (Config mod : new TomlParser().parse(toml).<List<Config>>get("mods")) {
                    modIds.add(mod.get("modId"));
                    modRoots.put(mod.get("modId"), root);
                }
            }
        } catch (IOException | URISyntaxException exception) {
            throw new IllegalStateException("Could not read neoforge.mods.toml", exception);
        }
        ModList.of(modIds);
        LOGGER.info("Loading mods {}", modIds);
        Bootstrap.bootStrap();
        // Mods are built in the order their neoforge.mods.toml files were found, not sorted by
        // dependencies as NeoForge does.
        modRoots.forEach(FMLLoader::construct);
    }

    private static void construct(String modId, Path root) {
        try {
            String className = findModClass(modId, root);
            Class<?> modClass = Class.forName(className, true, FMLLoader.class.getClassLoader());
            // Only a public constructor taking just a ModContainer works here, while NeoForge also
            // accepts ones taking the mod's event bus or the Dist.
            modClass.getConstructor(ModContainer.class).newInstance(new ModContainer(modId));
            LOGGER.info("Constructed mod {} ({})", modId, className);
        } catch (IOException | ReflectiveOperationException exception) {
            throw new IllegalStateException("Could not construct mod " + modId, exception);
        }
    }

    // Reads the class files' annotations without loading them, as FML's scan does.
    private static String findModClass(String modId, Path root) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                if (node.visibleAnnotations != null && node.visibleAnnotations.stream().anyMatch(annotation ->
                        MOD_ANNOTATION.equals(annotation.desc) && annotation.values.contains(modId))) {
                    return node.name.replace('/', '.');
                }
            }
        }
        throw new IllegalStateException("No @Mod(\"" + modId + "\") class under " + root);
    }
}
