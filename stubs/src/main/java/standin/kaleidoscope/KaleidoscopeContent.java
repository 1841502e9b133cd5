// Stand-in for the Kaleidoscope mods' content: their crops, seeds and produce, and the Tavern's trellis.
package standin.kaleidoscope;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.neoforged.fml.*;

public final class KaleidoscopeContent {
    private static final String TAVERN = "kaleidoscope_tavern";

    private KaleidoscopeContent() {
    }

    /** A mod that is not loaded registers nothing, as if its jar were absent. */
    public static void register() {
        crops("kaleidoscope_cookery", "tomato", "chili", "lettuce");
        crops("kaleidoscope_chinesefood", "eggplant");
        crops("kaleidoscope_grilling", "canola", "onion", "sweet_potato", "houttuynia");
        crops("kaleidoscope_dim_wine", "hop");
        crops("kaleidoscope_orchard", "strawberry");
        crops("kaleidoscope_end", "ender_mint");
        crops("kaleidoscope_nether", "soul_pepper", "poisonous_fruit");
        // Like vanilla fern, the twilight fern drops nothing when broken by hand.
        crop("kaleidoscope_twilight", "fern", "fern", Properties.of().noLootTable());
        crop("kaleidoscope_sculk", "echo", "echo_fruit", Properties.of());
        if (ModList.get().isLoaded(TAVERN)) {
            tavern();
        }
    }

    private static void crops(String mod, String... names) {
        for (String name : names) {
            crop(mod, name, name, Properties.of());
        }
    }

    private static void crop(String mod, String name, String produce, Properties properties) {
        if (!ModList.get().isLoaded(mod)) return;
        // The block exists before its items, so its loot looks them up when asked.
        Block block = block(mod, name + "_crop", new CropBlock(properties,
                () -> BuiltInRegistries.ITEM.get(id(mod, name + "_seed")),
                () -> BuiltInRegistries.ITEM.get(id(mod, produce))));
        item(mod, name + "_seed", new ItemNameBlockItem(block, new Item.Properties()));
        item(mod, produce, new Item(new Item.Properties()));
    }

    private static void tavern() {
        item(TAVERN, "trellis", new BlockItem(block(TAVERN, "trellis", new TrellisBlock()), new Item.Properties()));
        for (String kind : new String[] {"grape", "ice_grape", "gold_grape"}) {
            // The plain grape's fruit is green_grape.
            Item fruit = item(TAVERN, kind.equals("grape") ? "green_grape" : kind, new Item(new Item.Properties()));
            Block grapes = block(TAVERN, kind + "_crop", new GrapeVineBlock.Grapes(fruit));
            Block vine = block(TAVERN, kind + "_vine", new GrapeVineBlock(grapes));
            item(TAVERN, kind + "_seed", new ItemNameBlockItem(vine, new Item.Properties()));
        }
    }

    private static Block block(String mod, String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, id(mod, name), block);
    }

    private static Item item(String mod, String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, id(mod, name), item);
    }

    private static ResourceLocation id(String mod, String name) {
        return ResourceLocation.fromNamespaceAndPath(mod, name);
    }
}
