// Stand-in for Minecraft 1.21.1's MutableComponent.
package net.minecraft.network.chat;

import java.util.regex.*;

import net.minecraft.locale.*;

public final class MutableComponent implements Component {
    /**
     * Only %s and %n$s are matched, so %% stays doubled, where the game prints one percent sign.
     */
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?s");

    final String text;
    final String key;
    final String fallback;
    final Object[] args;

    MutableComponent(String text, String key, String fallback, Object[] args) {
        this.text = text;
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    /** Untranslated keys show the fallback, else the key itself, as the game does. */
    @Override
    public String getString() {
        if (key == null) return text;
        String format = Language.getInstance().getOrDefault(key, fallback == null ? key : fallback);
        Matcher matcher = ARG.matcher(format);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (matcher.find()) {
            int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
            Object arg = index < args.length ? args[index] : "";
            matcher.appendReplacement(out, Matcher.quoteReplacement(
                    arg instanceof Component component ? component.getString() : String.valueOf(arg)));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    @Override
    public String toString() { return getString(); }
}
