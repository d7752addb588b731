/*
 * Registers four single-stack pattern tools and a creative tab, then fills each tool with prebuilt
 * patterns once a server is running. After server start, and then every 10 ticks until it succeeds
 * or the budget runs out, tryBuildPayloads scans the alloy furnace recipe catalog. It sorts
 * matching recipes into seed-essence, bee-water and centrifuge lists, and builds crafting patterns
 * for honeycomb-block recipes. Each list is saved into a tool stack and kept as a base64 string in
 * an AtomicReference. PrefabToolItem.getDefaultInstance reads that string on every call, so stacks
 * made after a scan carry its patterns. register must be given the mod event bus before registries
 * are frozen.
 */
package com.renvolin.aureliumadditions.compat.useless;

import appeng.api.crafting.IPatternDetails;
import appeng.api.crafting.PatternDetailsHelper;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.GenericStack;
import appeng.crafting.pattern.AECraftingPattern;
import appeng.crafting.pattern.AEProcessingPattern;

import com.renvolin.aurelium.pattern.PatternToolData;
import com.renvolin.aurelium.pattern.PatternToolItem;
import com.renvolin.aureliumadditions.AureliumAdditions;
import com.sorrowmist.useless.content.machines.advanced_alloy_furnace.ae.OmniversalPatternEncoding;
import com.sorrowmist.useless.content.recipe.AdvancedAlloyFurnaceRecipe;
import com.sorrowmist.useless.content.recipe.AlloyFurnaceRecipeCatalog;
import com.sorrowmist.useless.content.recipe.CountedIngredient;
import com.sorrowmist.useless.content.recipe.LongSizedFluidIngredient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class OmniversalPrefabToolsCompat {
    private static final Logger LOGGER = LoggerFactory.getLogger("AureliumAdditions/OmniversalPrefabTools");
    /**
     * Registry paths of the four tools; each also builds the tool's translation key in properties.
     */
    private static final String SEED_TOOL_ID = "prefab_seed_essence_cut_tool";
    private static final String BEE_TOOL_ID = "prefab_bee_produce_cut_tool";
    private static final String CENTRIFUGE_TOOL_ID = "prefab_honeycomb_centrifuge_cut_tool";
    private static final String COMB_BLOCK_TOOL_ID = "prefab_honeycomb_block_cut_tool";
    private static final ResourceLocation CENTRIFUGE_ID = ResourceLocation.fromNamespaceAndPath("productivebees", "centrifuge");
    private static final ResourceLocation BEE_TYPE_ID = ResourceLocation.fromNamespaceAndPath("productivebees", "bee_type");
    private static final ResourceLocation CONFIGURABLE_HONEYCOMB_ID = ResourceLocation.fromNamespaceAndPath("productivebees", "configurable_honeycomb");
    private static final ResourceLocation CONFIGURABLE_COMB_ID = ResourceLocation.fromNamespaceAndPath("productivebees", "configurable_comb");
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(AureliumAdditions.ID);
    private static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, AureliumAdditions.ID);
    /**
     * Base64 payload for each tool, written by setPayload and read through the suppliers handed to
     * each PrefabToolItem; null means the default stack gets no patterns.
     */
    private static final AtomicReference<String> SEED_PAYLOAD = new AtomicReference<>();
    private static final AtomicReference<String> BEE_PAYLOAD = new AtomicReference<>();
    private static final AtomicReference<String> CENTRIFUGE_PAYLOAD = new AtomicReference<>();
    private static final AtomicReference<String> COMB_BLOCK_PAYLOAD = new AtomicReference<>();
    /**
     * Counted in ticks, not calls: onServerTick adds 10 per try, so this allows 600 tries spread
     * over 6000 server ticks after the first try at server start.
     */
    private static final int MAX_REFRESH_ATTEMPTS = 6_000;
    /**
     * Both are reset in onServerStarted, so a later server in the same game process scans again
     * from scratch.
     */
    private static int refreshAttempts;
    private static boolean built;

    /**
     * Each tool gets a method reference to its own payload holder rather than a value, so the
     * payload can change after registration without re-creating the item.
     */
    public static final DeferredItem<PatternToolItem> SEED_ESSENCE_CUT_TOOL = ITEMS.register(SEED_TOOL_ID, () -> new PrefabToolItem(properties(SEED_TOOL_ID), SEED_PAYLOAD::get));
    public static final DeferredItem<PatternToolItem> BEE_PRODUCE_CUT_TOOL = ITEMS.register(BEE_TOOL_ID, () -> new PrefabToolItem(properties(BEE_TOOL_ID), BEE_PAYLOAD::get));
    public static final DeferredItem<PatternToolItem> HONEYCOMB_CENTRIFUGE_CUT_TOOL = ITEMS.register(CENTRIFUGE_TOOL_ID, () -> new PrefabToolItem(properties(CENTRIFUGE_TOOL_ID), CENTRIFUGE_PAYLOAD::get));
    public static final DeferredItem<PatternToolItem> HONEYCOMB_BLOCK_CUT_TOOL = ITEMS.register(COMB_BLOCK_TOOL_ID, () -> new PrefabToolItem(properties(COMB_BLOCK_TOOL_ID), COMB_BLOCK_PAYLOAD::get));
    /**
     * The icon and display entries all come from getDefaultInstance, so they carry whatever
     * payloads exist when the tab contents are built.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB = TABS.register("main", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.aurelium_additions"))
            .icon(() -> SEED_ESSENCE_CUT_TOOL.get().getDefaultInstance())
            .displayItems((params, output) -> {
                output.accept(SEED_ESSENCE_CUT_TOOL.get().getDefaultInstance());
                output.accept(BEE_PRODUCE_CUT_TOOL.get().getDefaultInstance());
                output.accept(HONEYCOMB_CENTRIFUGE_CUT_TOOL.get().getDefaultInstance());
                output.accept(HONEYCOMB_BLOCK_CUT_TOOL.get().getDefaultInstance());
            })
            .build());

    private OmniversalPrefabToolsCompat() {}

    /**
     * The deferred registers must go on the mod bus, while the server start and tick listeners go
     * on the global NeoForge bus.
     */
    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
        TABS.register(modBus);
        NeoForge.EVENT_BUS.addListener(OmniversalPrefabToolsCompat::onServerStarted);
        NeoForge.EVENT_BUS.addListener(OmniversalPrefabToolsCompat::onServerTick);
    }

    /**
     * The custom name is set as a default data component, so every stack of the tool shows the
     * translated name for its tool id.
     */
    private static Item.Properties properties(String toolId) {
        return new Item.Properties()
                .stacksTo(1)
                .fireResistant()
                .rarity(Rarity.RARE)
                .component(DataComponents.CUSTOM_NAME, Component.translatable("item.aurelium_additions." + toolId));
    }

    /**
     * Resetting before the first try lets a second server start rescan, even if an earlier one
     * finished or spent its retry budget.
     */
    private static void onServerStarted(ServerStartedEvent event) {
        refreshAttempts = 0;
        built = false;
        tryBuildPayloads(event.getServer().overworld());
    }

    // Retries every 10 ticks until the alloy furnace catalog is ready or the retry budget runs out.
    private static void onServerTick(ServerTickEvent.Post event) {
        // Once built is true, or 600 tries have been spent, the listener does nothing until the
        // next server start.
        if (built || refreshAttempts >= MAX_REFRESH_ATTEMPTS) return;
        // Only ticks whose count is a multiple of 10 retry; for example, ticks 10, 20 and 30 try,
        // while 11 to 19 skip.
        if (event.getServer().getTickCount() % 10 != 0) return;

        refreshAttempts += 10;
        tryBuildPayloads(event.getServer().overworld());
    }

    private static void tryBuildPayloads(Level level) {
        // If the catalog is not ready the method returns with built still false, so the tick
        // listener keeps retrying.
        AlloyFurnaceRecipeCatalog.prewarm(level);
        if (!AlloyFurnaceRecipeCatalog.isReady(level)) return;

        // Read only for the log line, to show which catalog state the scan used.
        long generation = AlloyFurnaceRecipeCatalog.generation();
        List<ItemStack> seedPatterns = new ArrayList<>();
        List<ItemStack> beePatterns = new ArrayList<>();
        List<ItemStack> centrifugePatterns = new ArrayList<>();
        List<ItemStack> combBlockPatterns = new ArrayList<>();
        // Filled across every recipe in the loop below, so the comb-block pass must run after the
        // loop to see all variants.
        Set<ItemStack> honeycombVariants = new LinkedHashSet<>();
        int seedMatches = 0;
        int beeMatches = 0;
        int centrifugeMatches = 0;
        int failures = 0;
        int total = 0;

        for (AlloyFurnaceRecipeCatalog.Entry entry : AlloyFurnaceRecipeCatalog.entries(level)) {
            AdvancedAlloyFurnaceRecipe recipe = entry.recipe();
            if (recipe == null) continue;

            total++;
            collectConfigurableHoneycombs(recipe, honeycombVariants);
            // The three checks are independent, so one recipe can add a pattern to more than one
            // tool.
            if (isSeedWaterEssenceRecipe(recipe)) {
                seedMatches++;
                // Seed patterns keep the recipe's own output order; the bee and centrifuge passes
                // ask for wax to be moved off the primary slot.
                if (!addPattern(seedPatterns, entry, level, false)) failures++;
            }

            if (isBeeWaterRecipe(entry)) {
                beeMatches++;
                if (!addPattern(beePatterns, entry, level, true)) failures++;
            }

            if (hasMold(recipe, CENTRIFUGE_ID)) {
                centrifugeMatches++;
                if (!addPattern(centrifugePatterns, entry, level, true)) failures++;
            }
        }

        // Comb-block candidates come from crafting recipes, not catalog entries, so this pass
        // keeps its own candidate count.
        BuildCounts combCounts = buildCombBlockPatterns(level, combBlockPatterns, honeycombVariants);
        failures += combCounts.failures();

        setPayload(SEED_ESSENCE_CUT_TOOL.get(), SEED_PAYLOAD, seedPatterns, level);
        setPayload(BEE_PRODUCE_CUT_TOOL.get(), BEE_PAYLOAD, beePatterns, level);
        setPayload(HONEYCOMB_CENTRIFUGE_CUT_TOOL.get(), CENTRIFUGE_PAYLOAD, centrifugePatterns, level);
        setPayload(HONEYCOMB_BLOCK_CUT_TOOL.get(), COMB_BLOCK_PAYLOAD, combBlockPatterns, level);
        // Set even when every list is empty or some patterns failed, so no retry happens until the
        // next server start.
        built = true;

        // Each category is logged as patterns built over recipes matched; for comb blocks the
        // second number is candidate patterns.
        LOGGER.info(
                "Omniversal prefab scan: generation={}, total={}, seed={}/{}, beeWater={}/{}, centrifuge={}/{}, combBlock={}/{}, failures={}",
                generation,
                total,
                seedPatterns.size(),
                seedMatches,
                beePatterns.size(),
                beeMatches,
                centrifugePatterns.size(),
                centrifugeMatches,
                combBlockPatterns.size(),
                combCounts.candidates(),
                failures
        );
    }

    /**
     * Builds a processing pattern from the furnace recipe, then wraps it with the entry; the
     * result counts only if its item id is useless_mod:omniversal_pattern, and otherwise the
     * caller counts a failure.
     */
    private static boolean addPattern(List<ItemStack> patterns, AlloyFurnaceRecipeCatalog.Entry entry,
                                      Level level, boolean reorderPrimary) {
        AdvancedAlloyFurnaceRecipe recipe = entry.recipe();
        ItemStack aePattern = OmniversalPatternEncoding.createProcessingPattern(recipe);
        if (reorderPrimary) aePattern = reorderProcessingOutputs(aePattern, level);
        ItemStack pattern = OmniversalPatternEncoding.encode(aePattern, entry, level);
        if (!isOmniversalPattern(pattern)) return false;
        patterns.add(pattern);
        return true;
    }

    // When wax is the primary output, moves the first output that is neither wax nor honeycomb to the front.
    private static ItemStack reorderProcessingOutputs(ItemStack aePattern, Level level) {
        IPatternDetails details = PatternDetailsHelper.decodePattern(aePattern, level);
        // Patterns that do not decode as processing patterns are returned as they were.
        if (!(details instanceof AEProcessingPattern processing)) return aePattern;

        List<GenericStack> outputs = new ArrayList<>(processing.getSparseOutputs());
        // With fewer than two outputs there is nothing to swap in.
        if (outputs.size() < 2 || !isWax(outputs.getFirst())) return aePattern;

        int replacement = -1;
        for (int i = 1; i < outputs.size(); i++) {
            GenericStack candidate = outputs.get(i);
            if (!isWax(candidate) && !isHoneycomb(candidate)) {
                replacement = i;
                break;
            }
        }
        if (replacement < 0) return aePattern;

        // This is a swap, not a shift: for outputs [wax, honeycomb, X], index 2 is the first match
        // and the result is [X, honeycomb, wax].
        swap(outputs, 0, replacement);
        // Inputs are reused unchanged, and only the output order differs from the original
        // pattern.
        return PatternDetailsHelper.encodeProcessingPattern(processing.getSparseInputs(), outputs);
    }

    /**
     * Recipes whose non-empty ingredients are all configurable honeycomb give one pattern per
     * collected bee-type variant. All others give one pattern from each ingredient's first item.
     * Every candidate is counted, and an empty pattern is counted as a failure.
     */
    private static BuildCounts buildCombBlockPatterns(Level level, List<ItemStack> patterns,
                                                     Set<ItemStack> honeycombVariants) {
        int candidates = 0;
        int failures = 0;

        for (RecipeHolder<CraftingRecipe> holder : craftingRecipes(level)) {
            CraftingRecipe recipe = holder.value();
            ItemStack output = recipe.getResultItem(level.registryAccess());
            if (!isCombBlockOutput(output)) continue;

            if (isConfigurableHoneycombRecipe(recipe)) {
                // With no variants collected, such a recipe adds no candidates and no patterns.
                for (ItemStack honeycomb : honeycombVariants) {
                    candidates++;
                    ItemStack pattern = encodeConfigurableCombPattern(holder, honeycomb, output, level);
                    if (pattern.isEmpty()) {
                        failures++;
                    } else {
                        patterns.add(pattern);
                    }
                }
                continue;
            }

            candidates++;
            // A null grid goes on to encodeCraftingPattern, which returns an empty stack, so it is
            // counted as a failure.
            ItemStack[] grid = buildCraftingGrid(recipe);
            ItemStack pattern = encodeCraftingPattern(holder, grid, output, level);
            if (pattern.isEmpty()) {
                failures++;
            } else {
                patterns.add(pattern);
            }
        }

        return new BuildCounts(candidates, failures);
    }

    private static List<RecipeHolder<CraftingRecipe>> craftingRecipes(Level level) {
        List<RecipeHolder<CraftingRecipe>> recipes = new ArrayList<>();
        for (RecipeHolder<CraftingRecipe> holder : level.getRecipeManager().getAllRecipesFor(RecipeType.CRAFTING)) {
            // Keeps only holders whose value is a CraftingRecipe, so the list type holds for the
            // caller.
            if (!(holder.value() instanceof CraftingRecipe)) continue;
            recipes.add(holder);
        }
        return recipes;
    }

    private static boolean isConfigurableHoneycombRecipe(CraftingRecipe recipe) {
        NonNullList<Ingredient> ingredients = recipe.getIngredients();
        // A list with no ingredients is not treated as a honeycomb recipe.
        if (ingredients.isEmpty()) return false;

        for (Ingredient ingredient : ingredients) {
            // Empty slots are skipped, so a non-empty list of only empty ingredients still returns
            // true.
            if (ingredient == null || ingredient.isEmpty()) continue;

            ItemStack[] items = itemsOf(ingredient);
            // Only the first item each ingredient offers is compared with the configurable
            // honeycomb id.
            if (items.length != 0 && CONFIGURABLE_HONEYCOMB_ID.equals(idOf(items[0]))) continue;
            return false;
        }
        return true;
    }

    private static ItemStack encodeConfigurableCombPattern(RecipeHolder<CraftingRecipe> holder, ItemStack honeycomb,
                                                          ItemStack genericOutput,
                                                          Level level) {
        // Fills the first four slots in row-major order, the whole top row and the left slot of
        // the middle row, with one honeycomb each.
        ItemStack[] grid = new ItemStack[9];
        Arrays.fill(grid, ItemStack.EMPTY);
        for (int i = 0; i < 4; i++) grid[i] = honeycomb.copyWithCount(1);

        ItemStack output = genericOutput.copy();
        // The output takes the honeycomb's bee type component; without it the pattern is dropped
        // as empty.
        if (!copyComponent(honeycomb, output, BEE_TYPE_ID)) return ItemStack.EMPTY;
        return encodeCraftingPattern(holder, grid, output, level);
    }

    /**
     * Returns a 3x3 row-major grid of one-count items, or null when an ingredient has no items, a
     * shaped recipe has fewer ingredients than width times height, or a shapeless recipe needs
     * more than nine slots.
     */
    private static ItemStack[] buildCraftingGrid(CraftingRecipe recipe) {
        ItemStack[] grid = new ItemStack[9];
        Arrays.fill(grid, ItemStack.EMPTY);
        NonNullList<Ingredient> ingredients = recipe.getIngredients();

        if (recipe instanceof ShapedRecipe shaped) {
            int width = shaped.getWidth();
            int height = shaped.getHeight();
            // Integer division centres the shape: a 1x1 recipe gets offset 1 and lands in slot 4,
            // while a 2x2 recipe gets offset 0 and sits top-left.
            int offsetX = (3 - width) / 2;
            int offsetY = (3 - height) / 2;

            for (int row = 0; row < height; row++) {
                for (int column = 0; column < width; column++) {
                    int recipeIndex = row * width + column;
                    if (recipeIndex >= ingredients.size()) return null;

                    Ingredient ingredient = ingredients.get(recipeIndex);
                    if (ingredient == null || ingredient.isEmpty()) continue;

                    ItemStack representative = firstItem(ingredient);
                    if (representative.isEmpty()) return null;
                    grid[(offsetY + row) * 3 + offsetX + column] = representative;
                }
            }
            return grid;
        }

        // Shapeless ingredients fill the first free slots in order, skipping empty ingredients.
        int cursor = 0;
        for (Ingredient ingredient : ingredients) {
            if (ingredient == null || ingredient.isEmpty()) continue;

            ItemStack representative = firstItem(ingredient);
            if (representative.isEmpty()) return null;

            while (cursor < grid.length && !grid[cursor].isEmpty()) cursor++;
            if (cursor >= grid.length) return null;
            grid[cursor++] = representative;
        }
        return grid;
    }

    private static ItemStack encodeCraftingPattern(RecipeHolder<CraftingRecipe> holder, ItemStack[] grid, ItemStack output,
                                                   Level level) {
        if (grid == null || output.isEmpty()) return ItemStack.EMPTY;
        // The output is copied, so the encoded pattern does not share the caller's stack.
        ItemStack pattern = PatternDetailsHelper.encodeCraftingPattern(holder, grid, output.copy(), false, false);
        // Decoding against the level checks that the pattern resolves to a crafting pattern; if it
        // does not, the empty stack marks a failure.
        return PatternDetailsHelper.decodePattern(pattern, level) instanceof AECraftingPattern ? pattern : ItemStack.EMPTY;
    }

    private static ItemStack firstItem(Ingredient ingredient) {
        ItemStack[] items = itemsOf(ingredient);
        // Returns a one-count copy of the first option, or empty when the ingredient has none.
        return items.length == 0 ? ItemStack.EMPTY : items[0].copyWithCount(1);
    }

    /**
     * Scans both input ingredient options and outputs, so honeycomb variants that appear only as
     * products are still found.
     */
    private static void collectConfigurableHoneycombs(AdvancedAlloyFurnaceRecipe recipe, Set<ItemStack> target) {
        List<CountedIngredient> inputs = recipe.inputs();
        if (inputs != null) {
            for (CountedIngredient input : inputs) {
                if (input == null) continue;
                for (ItemStack stack : itemsOf(input.ingredient())) {
                    collectConfigurableHoneycomb(stack, target);
                }
            }
        }

        List<ItemStack> outputs = recipe.outputs();
        if (outputs == null) return;
        for (ItemStack stack : outputs) collectConfigurableHoneycomb(stack, target);
    }

    private static void collectConfigurableHoneycomb(ItemStack stack, Set<ItemStack> target) {
        if (stack == null || stack.isEmpty() || !CONFIGURABLE_HONEYCOMB_ID.equals(idOf(stack))) return;
        // The bee type component is looked up by id at runtime and may be absent, in which case
        // nothing is collected.
        DataComponentType<?> beeType = BuiltInRegistries.DATA_COMPONENT_TYPE.get(BEE_TYPE_ID);
        // ItemStack has no equals, so the set alone would keep every copy of a bee type.
        if (beeType != null && stack.has(beeType) && target.stream().noneMatch(seen -> ItemStack.isSameItemSameComponents(seen, stack))) target.add(stack.copyWithCount(1));
    }

    /**
     * The component type is only known at runtime, so the raw cast is needed to call set with an
     * Object value.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static boolean copyComponent(ItemStack from, ItemStack to, ResourceLocation componentId) {
        DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(componentId);
        // Returns false when the component type is missing or the source stack lacks it, and the
        // caller treats that as a failure.
        if (type == null || !from.has(type)) return false;

        Object value = from.get(type);
        if (value == null) return false;
        to.set((DataComponentType) type, value);
        return true;
    }

    private static <T> void swap(List<T> values, int first, int second) {
        T value = values.get(first);
        values.set(first, values.get(second));
        values.set(second, value);
    }

    private static boolean isWax(ItemStack stack) {
        ResourceLocation id = idOf(stack);
        // Matches the id productivebees:wax exactly.
        return id != null && id.toString().equals("productivebees:wax");
    }

    private static boolean isWax(GenericStack stack) {
        // Only item keys can match; fluid or other keys are never wax.
        return stack.what() instanceof AEItemKey key && isWax(key.toStack(1));
    }

    /**
     * Honeycomb means minecraft:honeycomb, or a productivebees item that is the configurable
     * honeycomb, sugarbag_honeycomb, or any path beginning with honeycomb_.
     */
    private static boolean isHoneycomb(ItemStack stack) {
        ResourceLocation id = idOf(stack);
        if (id == null) return false;
        if (id.getNamespace().equals("minecraft")) return id.getPath().equals("honeycomb");
        if (!id.getNamespace().equals("productivebees")) return false;
        return id.equals(CONFIGURABLE_HONEYCOMB_ID)
                || id.getPath().equals("sugarbag_honeycomb")
                || id.getPath().startsWith("honeycomb_");
    }

    private static boolean isHoneycomb(GenericStack stack) {
        return stack.what() instanceof AEItemKey key && isHoneycomb(key.toStack(1));
    }

    /**
     * All three checks must hold: a Mystical Agriculture seed mold, a water input, and an essence
     * as the first output.
     */
    private static boolean isSeedWaterEssenceRecipe(AdvancedAlloyFurnaceRecipe recipe) {
        return hasMysticalSeedMold(recipe) && hasWaterInput(recipe.inputFluids()) && hasMysticalEssencePrimary(recipe);
    }

    private static boolean isBeeWaterRecipe(AlloyFurnaceRecipeCatalog.Entry entry) {
        // Only recipes whose id is in the productivebees namespace qualify, before any fluid or
        // mold check runs.
        ResourceLocation recipeId = entry.identity().recipeId();
        if (!recipeId.getNamespace().equals("productivebees")) return false;

        AdvancedAlloyFurnaceRecipe recipe = entry.recipe();
        return recipe != null && hasWaterInput(recipe.inputFluids()) && hasSpawnEggMold(recipe);
    }

    /**
     * Only the first output is checked, for a mysticalagriculture item whose path ends in
     * _essence.
     */
    private static boolean hasMysticalEssencePrimary(AdvancedAlloyFurnaceRecipe recipe) {
        List<ItemStack> outputs = recipe.outputs();
        if (outputs == null || outputs.isEmpty()) return false;

        ResourceLocation outputId = idOf(outputs.getFirst());
        return outputId != null
                && outputId.getNamespace().equals("mysticalagriculture")
                && outputId.getPath().endsWith("_essence");
    }

    private static boolean hasMysticalSeedMold(AdvancedAlloyFurnaceRecipe recipe) {
        for (Ingredient mold : moldsOf(recipe)) {
            for (ItemStack stack : itemsOf(mold)) {
                ResourceLocation id = idOf(stack);
                if (id != null
                        && id.getNamespace().equals("mysticalagriculture")
                        && id.getPath().endsWith("_seeds")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Any mold option that is a spawn egg qualifies, whatever mob it spawns.
     */
    private static boolean hasSpawnEggMold(AdvancedAlloyFurnaceRecipe recipe) {
        for (Ingredient mold : moldsOf(recipe)) {
            for (ItemStack stack : itemsOf(mold)) {
                if (!stack.isEmpty() && stack.getItem() instanceof SpawnEggItem) return true;
            }
        }
        return false;
    }

    /**
     * True if any option of any mold has the given item id.
     */
    private static boolean hasMold(AdvancedAlloyFurnaceRecipe recipe, ResourceLocation moldId) {
        for (Ingredient mold : moldsOf(recipe)) {
            for (ItemStack stack : itemsOf(mold)) {
                if (moldId.equals(idOf(stack))) return true;
            }
        }
        return false;
    }

    /**
     * Matches only the still water fluid; a flowing-water stack would not count.
     */
    private static boolean hasWaterInput(List<LongSizedFluidIngredient> fluids) {
        if (fluids == null) return false;

        for (LongSizedFluidIngredient fluid : fluids) {
            if (fluid == null) continue;
            for (FluidStack stack : fluid.getFluids()) {
                if (stack.getFluid() == Fluids.WATER) return true;
            }
        }
        return false;
    }

    /**
     * Comb-block outputs are minecraft:honeycomb_block, the productivebees configurable comb, or
     * any productivebees path starting with comb_.
     */
    private static boolean isCombBlockOutput(ItemStack stack) {
        ResourceLocation id = idOf(stack);
        if (id == null) return false;
        if (id.getNamespace().equals("minecraft")) return id.getPath().equals("honeycomb_block");
        return id.getNamespace().equals("productivebees")
                && (id.equals(CONFIGURABLE_COMB_ID) || id.getPath().startsWith("comb_"));
    }

    private static List<Ingredient> moldsOf(AdvancedAlloyFurnaceRecipe recipe) {
        List<Ingredient> molds = recipe.molds();
        return molds == null ? List.of() : molds;
    }

    private static ItemStack[] itemsOf(Ingredient ingredient) {
        // Null or empty ingredients give an empty array, so callers can loop over the result
        // without checks.
        if (ingredient == null || ingredient.isEmpty()) return new ItemStack[0];

        try {
            return ingredient.getItems();
        } catch (RuntimeException failure) {
            return new ItemStack[0];
        }
    }

    private static ResourceLocation idOf(ItemStack stack) {
        // Null or empty stacks give a null id, which every caller checks before comparing.
        if (stack == null || stack.isEmpty()) return null;
        return BuiltInRegistries.ITEM.getKey(stack.getItem());
    }

    /**
     * Matches the id useless_mod:omniversal_pattern exactly.
     */
    private static boolean isOmniversalPattern(ItemStack stack) {
        ResourceLocation id = idOf(stack);
        return id != null && id.toString().equals("useless_mod:omniversal_pattern");
    }

    private static void setPayload(Item tool, AtomicReference<String> target, List<ItemStack> patterns,
                                   Level level) {
        // An empty list clears the payload, so a rescan that finds nothing removes patterns from
        // new default stacks.
        if (patterns.isEmpty()) {
            target.set(null);
            return;
        }

        ItemStack toolStack = new ItemStack(tool);
        String payload = null;
        // If saving fails the payload stays null, with the same effect as an empty list.
        if (PatternToolData.save(toolStack, patterns, level.registryAccess())) {
            payload = PatternToolData.toBase64Payload(toolStack);
        }
        target.set(payload);
    }

    /**
     * A pattern tool whose default stack is rebuilt from the current payload on each call.
     */
    private static final class PrefabToolItem extends PatternToolItem {
        private final Supplier<String> payloadSupplier;

        private PrefabToolItem(Item.Properties properties, Supplier<String> payloadSupplier) {
            super(properties, false);
            this.payloadSupplier = payloadSupplier;
        }

        @Override
        public ItemStack getDefaultInstance() {
            // Copies the parent's default stack before changing it.
            ItemStack stack = super.getDefaultInstance().copy();
            String payload = payloadSupplier.get();
            if (payload != null) PatternToolData.applyBase64Payload(stack, payload);
            // Replace mode is set to false on every default stack, whether or not a payload was
            // applied.
            PatternToolData.setReplaceMode(stack, false);
            return stack;
        }
    }

    /**
     * Candidate patterns tried and how many of them came out empty, for the comb-block pass.
     */
    private record BuildCounts(int candidates, int failures) {}
}
