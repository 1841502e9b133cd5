// Stand-in for NeoForge 21.1's FML mod loading (net.neoforged.fml.loading.FMLLoader and the mod
// construction that follows it). The class loader has already applied the mixin configs; this finds
// the mods, bootstraps the registries with the stand-in host mods' content, and constructs each
// @Mod class with its ModContainer.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.server.Bootstrap;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FMLLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger("FML");
    private static final String MOD_ANNOTATION = "Lnet/neoforged/fml/common/Mod;";
    /** The mods the stand-in host brings; the others are found through their neoforge.mods.toml. */
    private static final List<String> HOST_MODS = List.of("minecraft", "neoforge", "simukraft", "ftbultimine",
            "nsukdelightcropaddons", "kaleidoscope_cookery", "kaleidoscope_chinesefood", "kaleidoscope_grilling",
            "kaleidoscope_dim_wine", "kaleidoscope_twilight", "kaleidoscope_orchard", "kaleidoscope_tavern",
            "kaleidoscope_end", "kaleidoscope_nether", "kaleidoscope_sculk");
    private static Path gamePath;

    private FMLLoader() {
    }

    public static Path getGamePath() {
        return gamePath;
    }

    /**
     * Starts the game with its folder; the host mods named in absentMods are left out, as if their
     * jars were not installed.
     */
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
        modRoots.forEach(FMLLoader::construct);
    }

    private static void construct(String modId, Path root) {
        String className = findModClass(modId, root);
        try {
            Class<?> modClass = Class.forName(className, true, FMLLoader.class.getClassLoader());
            modClass.getConstructor(ModContainer.class).newInstance(new ModContainer(modId));
            LOGGER.info("Constructed mod {} ({})", modId, className);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Could not construct mod " + modId, exception);
        }
    }

    /** Reads the class files' annotations without loading them, as FML's scan does. */
    private static String findModClass(String modId, Path root) {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                String[] found = new String[1];
                try (InputStream in = Files.newInputStream(file)) {
                    ClassReader reader = new ClassReader(in);
                    reader.accept(new ClassVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                            if (!MOD_ANNOTATION.equals(descriptor)) return null;
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visit(String name, Object value) {
                                    if (modId.equals(value)) found[0] = reader.getClassName().replace('/', '.');
                                }
                            };
                        }
                    }, ClassReader.SKIP_CODE);
                }
                if (found[0] != null) return found[0];
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        throw new IllegalStateException("No @Mod(\"" + modId + "\") class under " + root);
    }
}
