/*
 * Tests the four prefab pattern tools against the example host with useless_mod marked loaded.
 * Each test starts a server on a recipe list, lets it tick ten times, then reads back the patterns
 * riding on each tool's default stack in the creative tab. Tool indexes 0 to 3 follow the TOOLS
 * order, which is also the tab's display order. Omniversal patterns are unwrapped to their AE
 * processing pattern to compare output ids, while crafting patterns are decoded against the
 * overworld of the server that holds their recipe. Registry state is static and shared across
 * tests, and each later start's scan replaces what the last one left on the tab's stacks.
 */
package com.renvolin.aureliumadditions;

import static example.ExampleHost.alloy;
import static example.ExampleHost.shaped;
import static example.ExampleHost.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import appeng.api.crafting.PatternDetailsHelper;
import appeng.api.stacks.AEItemKey;
import appeng.crafting.pattern.AECraftingPattern;
import appeng.crafting.pattern.AEProcessingPattern;

import com.renvolin.aurelium.pattern.PatternToolData;
import com.renvolin.aureliumadditions.compat.useless.OmniversalPrefabToolsCompat;
import com.sorrowmist.useless.content.machines.advanced_alloy_furnace.ae.OmniversalPatternEncoding;
import com.sorrowmist.useless.content.recipe.AlloyFurnaceRecipeCatalog;

import example.ExampleHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class OmniversalPrefabToolsTest {
    /**
     * The order matters: it is the order the creative tab shows the tools in, and patterns() and
     * outputs() index the tab by that position.
     */
    private static final List<String> TOOLS = List.of("prefab_seed_essence_cut_tool", "prefab_bee_produce_cut_tool",
            "prefab_honeycomb_centrifuge_cut_tool", "prefab_honeycomb_block_cut_tool");
    private static final String WAX = "productivebees:wax";
    private static final String HONEY = "minecraft:honey_bottle";
    private static final String HONEYCOMB = "minecraft:honeycomb";

    @BeforeAll
    static void load() {
        // Runs once for the class, so the items, the tab and the server listeners are registered a
        // single time; without useless_mod marked loaded nothing registers, as
        // WithoutUselessModTest shows.
        ExampleHost.load("useless_mod");
    }

    @Test
    void registersToolsTabAndServerListeners() {
        for (String tool : TOOLS) assertNotNull(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("aurelium_additions", tool)));
        assertNotNull(tab());
        // A start must raise the generation by exactly one, which shows a server-start listener
        // asked for a catalog build; even an empty recipe list counts.
        long generation = AlloyFurnaceRecipeCatalog.generation();
        ExampleHost.start(List.of());
        assertEquals(generation + 1, AlloyFurnaceRecipeCatalog.generation());
    }

    @Test
    void creativeTabShowsTheFourDefaultStacks() {
        assertEquals(Component.translatable("itemGroup.aurelium_additions"), tab().getDisplayName());
        // The tab's icon is the seed essence tool, the first of the four.
        assertSame(OmniversalPrefabToolsCompat.SEED_ESSENCE_CUT_TOOL.get(), tab().getIconItem().getItem());
        List<ItemStack> tools = tab().getDisplayItems();
        // Compares full ids in tab order, e.g. "aurelium_additions:prefab_seed_essence_cut_tool"
        // first.
        assertEquals(TOOLS.stream().map(tool -> "aurelium_additions:" + tool).toList(), tools.stream().map(OmniversalPrefabToolsTest::id).toList());
        assertEquals(TOOLS.stream().map(tool -> Component.translatable("item.aurelium_additions." + tool)).toList(),
                tools.stream().map(tool -> tool.get(DataComponents.CUSTOM_NAME)).toList());
    }

    @Test
    void seedToolCarriesTheSeedWaterEssenceRecipe() {
        ExampleHost.start(ExampleHost.exampleRecipes());
        assertEquals(List.of(List.of("mysticalagriculture:inferium_essence")), outputs(0));
        // The wrapped recipe id is the alloy recipe's own id from the catalog entry, not the
        // output item's id.
        assertEquals(ResourceLocation.parse("useless_mod:inferium_essence"), patterns(0).getFirst().get(OmniversalPatternEncoding.ENCODED).recipeId());
    }

    @Test
    void beeProduceToolMovesWaxBehindTheProduce() {
        ExampleHost.start(ExampleHost.exampleRecipes());
        // The example recipe lists wax, diamond honeycomb, honey bottle; the tool's pattern reads
        // honey bottle, honeycomb, wax, and the honeycomb shows as configurable_honeycomb because
        // the bee type is not part of the item id.
        assertEquals(List.of(List.of(HONEY, "productivebees:configurable_honeycomb", WAX)), outputs(1));
    }

    @Test
    void centrifugeToolMovesWaxBehindTheProduce() {
        ExampleHost.start(ExampleHost.exampleRecipes());
        // The example centrifuge recipe lists wax, diamond, honey bottle; the pattern reads
        // diamond, wax, honey bottle.
        assertEquals(List.of(List.of("minecraft:diamond", WAX, HONEY)), outputs(2));
    }

    @Test
    void combBlockToolGivesOnePatternPerCombRecipeAndBeeType() {
        MinecraftServer server = ExampleHost.start(ExampleHost.exampleRecipes());
        // The diamond honeycomb stands in two alloy furnace recipes but is one bee type.
        List<ItemStack> outputs = patterns(3).stream().map(pattern -> crafting(pattern, server).output()).toList();
        // Three crafting recipes give three patterns, and the configurable comb appears once
        // although two alloy recipes hold the diamond honeycomb.
        assertEquals(List.of("minecraft:honeycomb_block", "productivebees:configurable_comb", "productivebees:comb_gold"),
                outputs.stream().map(OmniversalPrefabToolsTest::id).toList());
        // The configurable comb's output carries the diamond bee type, so the generic comb recipe
        // yields a pattern for that bee.
        assertEquals(ResourceLocation.parse("productivebees:diamond"), outputs.get(1).get(ExampleHost.BEE_TYPE));
    }

    @Test
    void scanWaitsForTheCatalogAndRetriesEveryTenTicks() {
        ExampleHost.start(ExampleHost.exampleRecipes());
        // A new server gets a new RecipeManager, so the catalog built for the previous start is no
        // longer ready for this level.
        MinecraftServer server = new MinecraftServer(new RecipeManager(List.of()));
        server.start();
        // Before any tick the build queued at start has not run yet.
        assertFalse(AlloyFurnaceRecipeCatalog.isReady(server.overworld()));
        for (int tick = 1; tick < 10; tick++) server.tick();
        // Ready since the first tick, but the scan waits for the tenth and the old patterns stay.
        assertTrue(AlloyFurnaceRecipeCatalog.isReady(server.overworld()));
        assertEquals(1, patterns(0).size());
        // The tenth tick scans this server's empty catalog and clears the seed tool's pattern.
        server.tick();
        assertEquals(List.of(), patterns(0));
    }

    @Test
    void defaultStacksCarryTheLastScanWithReplaceModeOff() {
        ExampleHost.start(ExampleHost.exampleRecipes());
        // A second start with only the seed recipe: the seed tool keeps one pattern and the other
        // three are left with none, so a scan replaces rather than merges.
        ExampleHost.start(List.of(ExampleHost.exampleRecipes().getFirst()));
        assertEquals(List.of(1, 0, 0, 0), IntStream.range(0, 4).mapToObj(tool -> patterns(tool).size()).toList());
        // Compares against false rather than using assertFalse on a Boolean, so a missing
        // component (null) fails too.
        for (ItemStack tool : tab().getDisplayItems()) assertEquals(false, tool.get(PatternToolData.REPLACE_MODE));
    }

    @Test
    void logsTheScanSummary() {
        String log = startAndLog(ExampleHost.exampleRecipes());
        // total=3 counts the three alloy recipes, and each kind reports patterns added out of
        // candidates found, here all of them.
        assertTrue(log.contains("Omniversal prefab scan: generation=" + AlloyFurnaceRecipeCatalog.generation()
                + ", total=3, seed=1/1, beeWater=1/1, centrifuge=1/1, combBlock=3/3, failures=0"), log);
    }

    @Test
    void waxStaysWhenNoOtherProduceFollowsOrWaxIsNotFirst() {
        ExampleHost.start(List.of(
                alloy("useless_mod:wax_and_combs", stack("minecraft:dirt", 1), "productivebees:centrifuge",
                        stack(WAX, 1), stack(HONEYCOMB, 1), stack("productivebees:honeycomb_gold", 1), stack(WAX, 1)),
                alloy("useless_mod:honey_first", stack("minecraft:dirt", 1), "productivebees:centrifuge", stack(HONEY, 1), stack(WAX, 1))));
        // Both recipes come out in the order they were listed: the first though wax leads, the
        // second with wax not first.
        assertEquals(List.of(List.of(WAX, HONEYCOMB, "productivebees:honeycomb_gold", WAX), List.of(HONEY, WAX)), outputs(2));
    }

    @Test
    void craftingGridsCentreShapedRecipesAndFillShapelessInOrder() {
        List<RecipeHolder<?>> examples = ExampleHost.exampleRecipes();
        MinecraftServer server = ExampleHost.start(List.of(
                shaped("minecraft:honeycomb_block_from_one", 1, 1, stack("minecraft:honeycomb_block", 1), stack(HONEYCOMB, 1)),
                examples.get(3),
                examples.get(5)));
        // The filled slots of each pattern's 3x3 grid.
        assertEquals(List.of(List.of(4), List.of(0, 1, 3, 4), List.of(0, 1)), patterns(3).stream().map(pattern -> {
            List<ItemStack> grid = crafting(pattern, server).grid();
            return IntStream.range(0, 9).filter(slot -> !grid.get(slot).isEmpty()).boxed().toList();
        }).toList());
    }

    @Test
    void unencodableRecipesCountAsFailuresAndAreNotAdded() {
        // no_outputs has an input but no outputs, and the 2x2 recipe lists one ingredient for four
        // cells; each is counted as a failure rather than added.
        String log = startAndLog(List.of(
                alloy("useless_mod:no_outputs", stack("minecraft:dirt", 1), "productivebees:centrifuge"),
                shaped("minecraft:short_honeycomb_block", 2, 2, stack("minecraft:honeycomb_block", 1), stack(HONEYCOMB, 1))));
        assertTrue(log.contains("centrifuge=0/1, combBlock=0/1, failures=2"), log);
        assertEquals(List.of(), patterns(2));
        assertEquals(List.of(), patterns(3));
    }

    private static CreativeModeTab tab() {
        return BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.parse("aurelium_additions:main"));
    }

    // The patterns on a tool's default stack, as the creative tab shows it.
    private static List<ItemStack> patterns(int tool) {
        List<ItemStack> patterns = tab().getDisplayItems().get(tool).get(PatternToolData.PATTERNS);
        // A stack without the component reads as no patterns, so tests can compare against an
        // empty list.
        return patterns == null ? List.of() : patterns;
    }

    private static String id(ItemStack stack) {
        // String.valueOf turns a missing key into "null" instead of throwing.
        return String.valueOf(BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }

    // The output item ids of each omniversal pattern a tool carries.
    private static List<List<String>> outputs(int tool) {
        return patterns(tool).stream().map(pattern -> {
            ItemStack aePattern = pattern.get(OmniversalPatternEncoding.ENCODED).aePattern();
            // A null level is enough here, since the helper returns a processing pattern before
            // touching the level; the casts assume processing patterns with item outputs only.
            AEProcessingPattern processing = (AEProcessingPattern) PatternDetailsHelper.decodePattern(aePattern, null);
            return processing.getSparseOutputs().stream().map(output -> id(((AEItemKey) output.what()).toStack(1))).toList();
        }).toList();
    }

    private static AECraftingPattern crafting(ItemStack pattern, MinecraftServer server) {
        // A crafting pattern only decodes while the level holds its recipe, so this must be the
        // server the scan ran on.
        return (AECraftingPattern) PatternDetailsHelper.decodePattern(pattern, server.overworld());
    }

    private static String startAndLog(List<RecipeHolder<?>> recipes) {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush makes each printed line reach the buffer before it is read.
        System.setErr(new PrintStream(log, true));
        try {
            ExampleHost.start(recipes);
        } finally {
            // Restored in finally, so a failing start does not leave System.err captured for later
            // tests.
            System.setErr(err);
        }
        return log.toString();
    }
}
