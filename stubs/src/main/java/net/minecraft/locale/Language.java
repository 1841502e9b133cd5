// Stand-in for Minecraft 1.21.1's Language: the en_us strings of every
// assets/<namespace>/lang/en_us.json found in the class path's folders.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static Language instance;
    private final Map<String, String> strings = new HashMap<>();

    private Language() {
    }

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            instance.load();
        }
        return instance;
    }

    public boolean has(String key) {
        return strings.containsKey(key);
    }

    public String getOrDefault(String key, String fallback) {
        return strings.getOrDefault(key, fallback);
    }

    private void load() {
        try {
            Enumeration<URL> roots = Language.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if (!"file".equals(root.getProtocol())) continue;
                File[] namespaces = new File(root.toURI()).listFiles();
                for (File namespace : namespaces == null ? new File[0] : namespaces) {
                    File file = new File(namespace, "lang/en_us.json");
                    if (!file.isFile()) continue;
                    try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
                        new Gson().fromJson(reader, JsonObject.class)
                                .entrySet().forEach(entry -> strings.put(entry.getKey(), entry.getValue().getAsString()));
                    }
                }
            }
        } catch (IOException | URISyntaxException exception) {
            throw new IllegalStateException("Could not read language files", exception);
        }
    }
}
