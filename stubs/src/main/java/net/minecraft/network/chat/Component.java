// Stand-in for Minecraft 1.21.1's Component: literal and translatable text, resolved with the en_us files.
package net.minecraft.network.chat;

import com.google.gson.*;

import net.minecraft.core.*;

public interface Component {
    String getString();

    static MutableComponent literal(String text) { return new MutableComponent(text, null, null, new Object[0]); }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, null, args);
    }

    static MutableComponent translatableWithFallback(String key, String fallback, Object... args) {
        return new MutableComponent(null, key, fallback, args);
    }

    final class Serializer {
        public static String toJson(Component component, HolderLookup.Provider registries) {
            return toTree(component).toString();
        }

        public static MutableComponent fromJson(String json, HolderLookup.Provider registries) {
            return fromTree(new Gson().fromJson(json, JsonElement.class));
        }

        private static JsonElement toTree(Object value) {
            if (!(value instanceof MutableComponent component)) {
                return new Gson().toJsonTree(String.valueOf(value));
            }
            // Only text, translate, fallback and with are written, while the game's JSON can also
            // carry style and extra fields.
            JsonObject json = new JsonObject();
            if (component.key == null) {
                json.addProperty("text", component.text);
                return json;
            }
            json.addProperty("translate", component.key);
            if (component.fallback != null) json.addProperty("fallback", component.fallback);
            JsonArray with = new JsonArray();
            for (Object arg : component.args) with.add(toTree(arg));
            if (!with.isEmpty()) json.add("with", with);
            return json;
        }

        private static MutableComponent fromTree(JsonElement tree) {
            if (!tree.isJsonObject()) return literal(tree.getAsString());
            JsonObject json = tree.getAsJsonObject();
            // Other keys, such as extra or colour, are ignored here, where the game reads them.
            if (json.has("text")) return literal(json.get("text").getAsString());
            JsonArray with = json.has("with") ? json.getAsJsonArray("with") : new JsonArray();
            Object[] args = new Object[with.size()];
            for (int i = 0; i < args.length; i++) args[i] = fromTree(with.get(i));
            String fallback = json.has("fallback") ? json.get("fallback").getAsString() : null;
            return new MutableComponent(null, json.get("translate").getAsString(), fallback, args);
        }
    }
}
