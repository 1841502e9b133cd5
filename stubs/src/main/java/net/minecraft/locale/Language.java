// Stand-in for Minecraft 1.21.1's Language: the strings of each assets/*/lang/en_us.json in class path folders.
package net.minecraft.locale;

import com.google.gson.*;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;

public final class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> strings = new HashMap<>();

    // Loaded on first use, when getInstance initialises the class.
    private Language() {
        try {
            for (URL root : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
                // Only class path folders are read here, while the game also reads language files
                // packed in jars, so keys found only in jars stay untranslated.
                if (!"file".equals(root.getProtocol())) continue;
                for (File namespace : new File(root.toURI()).listFiles()) {
                    File file = new File(namespace, "lang/en_us.json");
                    if (!file.isFile()) continue;
                    try (Reader reader = Files.newBufferedReader(file.toPath())) {
                        new Gson().fromJson(reader, JsonObject.class)
                                .entrySet().forEach(entry -> strings.put(entry.getKey(), entry.getValue().getAsString()));
                    }
                }
            }
        } catch (IOException | URISyntaxException exception) {
            throw new IllegalStateException("Could not read language files", exception);
        }
    }

    public static Language getInstance() { return INSTANCE; }
    public boolean has(String key) { return strings.containsKey(key); }
    public String getOrDefault(String key, String fallback) { return strings.getOrDefault(key, fallback); }
}
