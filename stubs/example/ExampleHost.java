// The example host: does NeoForge's and Minecraft's part for this mod, starts a server whose level
// holds a few recipes, and prints what the mod's creative tab shows.
package example;

import com.renvolin.aurelium.pattern.PatternToolData;
import com.renvolin.aureliumadditions.AureliumAdditions;
import com.sorrowmist.useless.content.recipe.AdvancedAlloyFurnaceRecipe;
import com.sorrowmist.useless.content.recipe.CountedIngredient;
import com.sorrowmist.useless.content.recipe.LongSizedFluidIngredient;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ExampleHost {
    // Productive Bees' component that tells honeycombs of different bees apart.
    public static final DataComponentType<ResourceLocation> BEE_TYPE = BuiltInRegistries.DATA_COMPONENT_TYPE.register(
            ResourceLocation.parse("productivebees:bee_type"), new DataComponentType<>());

    private ExampleHost() {}

    public static void main(String[] args) {
        load("useless_mod");
        start(exampleRecipes());
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.parse("aurelium_additions:main"));
        System.out.println("Creative tab " + tab.getDisplayName().key());
        for (ItemStack tool : tab.getDisplayItems()) {
            System.out.println(BuiltInRegistries.ITEM.getKey(tool.getItem()) + " named " + tool.get(DataComponents.CUSTOM_NAME).key());
            List<ItemStack> patterns = tool.get(PatternToolData.PATTERNS);
            if (patterns != null) patterns.forEach(pattern -> System.out.println("  " + pattern));
        }
    }

    // Marks the mods loaded, constructs the mod on a new mod bus and fires registration there, as NeoForge does.
    public static void load(String... loadedMods) {
        for (String modId : loadedMods) ModList.get().markLoaded(modId);
        IEventBus modBus = BusBuilder.builder().build();
        new AureliumAdditions(modBus, new ModContainer());
        // NeoForge posts one RegisterEvent per registry; here a single event is posted once.
        modBus.post(new RegisterEvent());
    }

    // Ten ticks give the catalog build its tick and the mod's 10-tick retry its turn.
    public static MinecraftServer start(List<RecipeHolder<?>> recipes) {
        // Minecraft's RecipeManager loads recipes from data packs and takes no recipe list; this
        // stub is handed its recipes directly.
        MinecraftServer server = new MinecraftServer(new RecipeManager(recipes));
        server.start();
        for (int tick = 0; tick < 10; tick++) server.tick();
        return server;
    }

    public static List<RecipeHolder<?>> exampleRecipes() {
        return List.of(
                alloy("useless_mod:inferium_essence", stack("minecraft:bone_meal", 1), "mysticalagriculture:inferium_seeds",
                        stack("mysticalagriculture:inferium_essence", 4)),
                alloy("productivebees:diamond_bee_produce", stack("minecraft:poppy", 1), "productivebees:spawn_egg_configurable_bee",
                        stack("productivebees:wax", 1), honeycomb("productivebees:diamond"), stack("minecraft:honey_bottle", 1)),
                alloy("useless_mod:diamond_honeycomb_centrifuge", honeycomb("productivebees:diamond"), "productivebees:centrifuge",
                        stack("productivebees:wax", 1), stack("minecraft:diamond", 1), stack("minecraft:honey_bottle", 1)),
                shaped("minecraft:honeycomb_block", 2, 2, stack("minecraft:honeycomb_block", 1), stack("minecraft:honeycomb", 1),
                        stack("minecraft:honeycomb", 1), stack("minecraft:honeycomb", 1), stack("minecraft:honeycomb", 1)),
                shaped("productivebees:configurable_comb", 2, 2, stack("productivebees:configurable_comb", 1),
                        honeycomb(null), honeycomb(null), honeycomb(null), honeycomb(null)),
                shapeless("productivebees:comb_gold", stack("productivebees:comb_gold", 1),
                        stack("productivebees:honeycomb_gold", 1), stack("productivebees:honeycomb_gold", 1)));
    }

    // Other mods' items are registered on first use; spawn eggs get the class the bee tool looks for.
    public static Item item(String id) {
        ResourceLocation key = ResourceLocation.parse(id);
        Item item = BuiltInRegistries.ITEM.get(key);
        // Minecraft's item registry gives air for an unknown id, not null; this check relies on
        // the stub registry returning null.
        if (item != null) return item;
        Item.Properties properties = new Item.Properties();
        return BuiltInRegistries.ITEM.register(key, key.getPath().startsWith("spawn_egg") ? new SpawnEggItem(properties) : new Item(properties));
    }

    public static ItemStack stack(String id, int count) {
        return new ItemStack(item(id), count);
    }

    // A null bee type gives the generic honeycomb that crafting recipes take.
    public static ItemStack honeycomb(String beeType) {
        ItemStack honeycomb = stack("productivebees:configurable_honeycomb", 1);
        if (beeType != null) honeycomb.set(BEE_TYPE, ResourceLocation.parse(beeType));
        return honeycomb;
    }

    // Each example alloy furnace recipe takes water, as all three scanned kinds do.
    public static RecipeHolder<?> alloy(String id, ItemStack input, String mold, ItemStack... outputs) {
        return new RecipeHolder<>(ResourceLocation.parse(id), new AdvancedAlloyFurnaceRecipe(
                List.of(new CountedIngredient(Ingredient.of(input), input.getCount())),
                List.of(new LongSizedFluidIngredient(Fluids.WATER, 1000)),
                List.of(Ingredient.of(stack(mold, 1))),
                List.of(outputs)));
    }

    public static RecipeHolder<?> shaped(String id, int width, int height, ItemStack result, ItemStack... ingredients) {
        // Minecraft's ShapedRecipe and ShapelessRecipe take a group, a category and a pattern or
        // result first; these stub constructors take width, height, ingredients and result
        // instead.
        return new RecipeHolder<>(ResourceLocation.parse(id), new ShapedRecipe(width, height, ingredients(ingredients), result));
    }

    public static RecipeHolder<?> shapeless(String id, ItemStack result, ItemStack... ingredients) {
        return new RecipeHolder<>(ResourceLocation.parse(id), new ShapelessRecipe(ingredients(ingredients), result));
    }

    private static NonNullList<Ingredient> ingredients(ItemStack... stacks) {
        return NonNullList.of(Arrays.stream(stacks).map(Ingredient::of).toArray(Ingredient[]::new));
    }
}
