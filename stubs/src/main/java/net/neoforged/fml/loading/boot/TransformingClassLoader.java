// Stand-in for NeoForge's FML/ModLauncher class loading: boots Mixin and transforms the classes of class directories.
package net.neoforged.fml.loading.boot;

import com.electronwill.nightconfig.core.*;
import com.electronwill.nightconfig.toml.*;
import com.llamalad7.mixinextras.*;

import java.io.*;
import java.net.*;
import java.util.*;

import org.slf4j.*;
import org.spongepowered.asm.launch.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.*;

public class TransformingClassLoader extends ClassLoader {
    private static final String BOOT_PACKAGE = TransformingClassLoader.class.getPackageName() + ".";

    private boolean booted;
    private IMixinTransformer transformer;

    public TransformingClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // The boot classes and every jar (Mixin, ASM, JUnit, ...) stay with the parent.
        URL url = name.startsWith(BOOT_PACKAGE) ? null : getParent().getResource(name.replace('.', '/') + ".class");
        if (url == null || !"file".equals(url.getProtocol())) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) return loaded;
            byte[] bytes;
            try (InputStream in = url.openStream()) {
                // Mixin can't boot while the JVM is still constructing its system class loader.
                if (!booted) boot();
                bytes = in.readAllBytes();
            } catch (IOException exception) {
                throw new ClassNotFoundException(name, exception);
            }
            if (transformer != null) bytes = transformer.transformClassBytes(name, name, bytes);
            return defineClass(name, bytes, 0, bytes.length);
        }
    }

    private void boot() throws IOException {
        booted = true; // classes loaded while booting are defined untransformed
        MixinBootstrap.init();
        // Without side CLIENT the configs' "client" lists are skipped.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (URL toml : Collections.list(getResources("META-INF/neoforge.mods.toml"))) {
            for (Config mixin : new TomlParser().parse(toml).<List<Config>>getOrElse("mixins", List.of())) {
                String config = mixin.get("config");
                Mixins.addConfiguration(config);
                LoggerFactory.getLogger(TransformingClassLoader.class).info("Added mixin config {} from {}", config, toml);
            }
        }
        StandInMixinService service = (StandInMixinService) MixinService.getService();
        IMixinTransformer created = service.createTransformer();
        // MixinExtras registers @WrapMethod and its other injectors with the transformer, so it must exist first.
        MixinExtrasBootstrap.init();
        service.enterDefaultPhase(); // Mixin applies nothing before phase DEFAULT
        transformer = created;
    }
}
