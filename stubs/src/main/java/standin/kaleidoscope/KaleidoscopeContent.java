// Stand-in for the Kaleidoscope mods' content: the crops, seeds and produce of each Kaleidoscope mod
// that is loaded, and Kaleidoscope Tavern's trellis and grapes.
package standin.kaleidoscope;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.neoforged.fml.ModList;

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
        if (loaded("kaleidoscope_twilight")) crop("kaleidoscope_twilight", "fern", "fern", Properties.of().noLootTable());
        if (loaded("kaleidoscope_sculk")) crop("kaleidoscope_sculk", "echo", "echo_fruit", Properties.of());
        if (loaded(TAVERN)) tavern();
    }

    private static void crops(String mod, String... names) {
        if (!loaded(mod)) return;
        for (String name : names) crop(mod, name, name, Properties.of());
    }

    private static boolean loaded(String mod) {
        return ModList.get().isLoaded(mod);
    }

    private static void crop(String mod, String name, String produce, Properties properties) {
        ResourceLocation seedId = id(mod, name + "_seed");
        ResourceLocation produceId = id(mod, produce);
        // The block exists before its items, so its loot looks them up when asked.
        Block block = block(mod, name + "_crop", new CropBlock(properties,
                () -> BuiltInRegistries.ITEM.get(seedId), () -> BuiltInRegistries.ITEM.get(produceId)));
        Registry.register(BuiltInRegistries.ITEM, seedId, new ItemNameBlockItem(block, new Item.Properties()));
        Registry.register(BuiltInRegistries.ITEM, produceId, new Item(new Item.Properties()));
    }

    private static void tavern() {
        Block trellis = block(TAVERN, "trellis", new TrellisBlock(Properties.of()));
        Registry.register(BuiltInRegistries.ITEM, id(TAVERN, "trellis"), new BlockItem(trellis, new Item.Properties()));
        // {kind, fruit item}: the plain grape's fruit is green_grape.
        String[][] kinds = {{"grape", "green_grape"}, {"ice_grape", "ice_grape"}, {"gold_grape", "gold_grape"}};
        for (String[] kind : kinds) {
            Item fruit = Registry.register(BuiltInRegistries.ITEM, id(TAVERN, kind[1]), new Item(new Item.Properties()));
            Block fruitBlock = block(TAVERN, kind[0] + "_crop", new GrapeFruitBlock(Properties.of(), fruit));
            Block vine = block(TAVERN, kind[0] + "_vine", new GrapeVineBlock(Properties.of(), fruitBlock));
            Registry.register(BuiltInRegistries.ITEM, id(TAVERN, kind[0] + "_seed"),
                    new ItemNameBlockItem(vine, new Item.Properties()));
        }
    }

    private static Block block(String mod, String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, id(mod, name), block);
    }

    private static ResourceLocation id(String mod, String name) {
        return ResourceLocation.fromNamespaceAndPath(mod, name);
    }
}
