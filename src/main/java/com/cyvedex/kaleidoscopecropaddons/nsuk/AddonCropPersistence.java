package com.cyvedex.kaleidoscopecropaddons.nsuk;

import java.util.function.Predicate;

/**
 * Works out, from a saved box, which addon crop id to restore.
 */
public final class AddonCropPersistence {
    private AddonCropPersistence() {
    }

    /**
     * A stored addon id wins. Without one, a saved "Crop" value that is not a base crop id is an
     * addon id that toTag wrote over it. Anything else gives "", meaning no addon crop.
     */
    public static String restoreId(String crop, String stored, Predicate<String> isBaseId) {
        if (stored != null && !stored.isBlank()) {
            return stored;
        }
        if (crop != null && !crop.isBlank() && !isBaseId.test(crop)) {
            return crop;
        }
        return "";
    }
}
