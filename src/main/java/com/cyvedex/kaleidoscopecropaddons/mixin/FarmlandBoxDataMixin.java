/*
 * Attaches an addon crop id to farmland box data through FarmlandBoxDataExt and carries it through
 * the box's tag save and load. On save, a non-blank id is written under its own key and also over
 * the base "Crop" entry. On load, AddonCropPersistence.restoreId rebuilds the id from "Crop" and
 * the addon key, and falls back to the older "AddonCrop" key when that yields nothing. A
 * selectable id that DelightAddonBridge does not bridge gets wheat as the base crop and is stored
 * for FarmlandHarvestServiceMixin to read at tick time.
 */
package com.cyvedex.kaleidoscopecropaddons.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.cyvedex.kaleidoscopecropaddons.compat.DelightAddonBridge;
import com.cyvedex.kaleidoscopecropaddons.crop.CropCatalog;
import com.cyvedex.kaleidoscopecropaddons.nsuk.AddonCropPersistence;
import com.cyvedex.kaleidoscopecropaddons.nsuk.FarmlandBoxDataExt;

import common.cn.kafei.simukraft.farmland.FarmCrop;
import common.cn.kafei.simukraft.farmland.FarmlandBoxData;

import net.minecraft.nbt.CompoundTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = FarmlandBoxData.class, remap = false)
public abstract class FarmlandBoxDataMixin implements FarmlandBoxDataExt {
    private static final String KALEIDOSCOPE_ADDON_TAG = "KaleidoscopeAddonCrop";

    /**
     * An empty string means the box has no addon crop. The setter turns null into "", so readers
     * can call isBlank without a null check.
     */
    @Unique
    private String kaleidoscope$addonCropId = "";

    @Override
    public String kaleidoscope$getAddonCropId() {
        return kaleidoscope$addonCropId == null ? "" : kaleidoscope$addonCropId;
    }

    @Override
    public void kaleidoscope$setAddonCropId(String id) {
        kaleidoscope$addonCropId = id == null ? "" : id;
    }

    @WrapMethod(method = "toTag")
    private CompoundTag kaleidoscope$writeAddonCrop(Operation<CompoundTag> original) {
        CompoundTag tag = original.call();
        String addonId = kaleidoscope$getAddonCropId();
        // A blank id leaves the tag exactly as the original wrote it. The null check guards
        // against the original returning no tag.
        if (!addonId.isBlank() && tag != null) {
            tag.putString(KALEIDOSCOPE_ADDON_TAG, addonId);
            // Writing the id over "Crop" replaces the base crop name the original stored. On load,
            // that value is handed to restoreId together with a test of whether an id names a base
            // FarmCrop.
            tag.putString("Crop", addonId);
        }
        return tag;
    }

    @WrapMethod(method = "fromTag")
    private static FarmlandBoxData kaleidoscope$readAddonCrop(CompoundTag tag, Operation<FarmlandBoxData> original) {
        FarmlandBoxData data = original.call(tag);
        if (data == null || tag == null) {
            return data;
        }
        String mine = tag.contains(KALEIDOSCOPE_ADDON_TAG) ? tag.getString(KALEIDOSCOPE_ADDON_TAG) : "";
        String legacy = tag.contains("AddonCrop") ? tag.getString("AddonCrop") : "";
        String crop = tag.contains("Crop") ? tag.getString("Crop") : "";
        String cropId = AddonCropPersistence.restoreId(crop, mine, id -> FarmCrop.fromId(id) != null);
        // The "AddonCrop" key is tried only when the current key yields a blank id, so the newer
        // key wins when both are present.
        if (cropId.isBlank()) {
            cropId = AddonCropPersistence.restoreId(crop, legacy, id -> FarmCrop.fromId(id) != null);
        }
        // An id that is blank, not selectable, or bridged returns the data exactly as the original
        // read it, with no addon id set.
        if (cropId.isBlank() || !CropCatalog.isSelectable(cropId) || DelightAddonBridge.isBridgedCrop(cropId)) {
            return data;
        }
        // The box keeps a base crop; the addon id decides what is actually grown.
        data.setCrop(FarmCrop.WHEAT);
        ((FarmlandBoxDataExt) data).kaleidoscope$setAddonCropId(cropId);
        return data;
    }
}
