package com.cyvedex.kaleidoscopecropaddons.nsuk;

/**
 * Accessor interface for the addon crop id stored with a farmland box.
 */
public interface FarmlandBoxDataExt {
    /** Addon crop id this box is currently assigned to. */
    String kaleidoscope$getAddonCropId();

    /**
     * Counterpart of the getter; assigns the box's addon crop id.
     */
    void kaleidoscope$setAddonCropId(String id);
}
