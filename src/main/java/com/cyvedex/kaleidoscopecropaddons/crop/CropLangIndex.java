package com.cyvedex.kaleidoscopecropaddons.crop;

import net.minecraft.locale.Language;

/**
 * Tells whether a translation key has an entry in the loaded language files.
 */
public final class CropLangIndex {
    private CropLangIndex() {
    }

    public static boolean hasTranslation(String key) {
        return Language.getInstance().has(key);
    }
}
