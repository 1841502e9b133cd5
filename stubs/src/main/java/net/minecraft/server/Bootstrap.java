// Stand-in for Minecraft 1.21.1's Bootstrap: registers the vanilla content, then that of the loaded host mods.
package net.minecraft.server;

import net.minecraft.world.item.*;
import net.neoforged.fml.*;

import standin.kaleidoscope.*;

public final class Bootstrap {
    private Bootstrap() {
    }

    public static void bootStrap() {
        Items.AIR.getClass(); // loads Blocks and Items, which register themselves
        KaleidoscopeContent.register();
        if (ModList.get().isLoaded("nsukdelightcropaddons")) {
            com.cyvedex.nsukdelightcropaddons.crop.CropCatalog.register();
        }
    }
}
