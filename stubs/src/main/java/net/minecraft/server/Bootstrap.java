// Stand-in for Minecraft 1.21.1's net.minecraft.server.Bootstrap: fills the registries with the
// vanilla content, then with the content of the stand-in host mods that are loaded.
package net.minecraft.server;

import net.minecraft.world.item.Items;
import net.neoforged.fml.ModList;
import standin.kaleidoscope.KaleidoscopeContent;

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
