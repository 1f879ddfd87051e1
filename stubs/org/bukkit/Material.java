// Stand-in for the Bukkit API (the Minecraft server is not to be had here): only what DakotaAC calls.
package org.bukkit;

/**
 * The blocks and items the checks name, plus a few plain ones. Plants, climbables, liquids and items
 * are not solid, as on the server.
 */
public enum Material {
    AIR(false, false), STONE, GLASS, CHEST, RED_BED,
    ICE, PACKED_ICE, BLUE_ICE, FROSTED_ICE, SOUL_SAND, SOUL_SOIL, HONEY_BLOCK, WHITE_CARPET, RED_CARPET,
    LADDER(false, false), VINE(false, false), SCAFFOLDING(false, false), TWISTING_VINES(false, false),
    WEEPING_VINES(false, false), NETHER_SPROUTS(false, false), CRIMSON_ROOTS(false, false),
    WARPED_ROOTS(false, false), LILY_PAD(false, false), WATER(false, false), LAVA(false, false),
    KELP(false, false), SEAGRASS(false, false), TALL_SEAGRASS(false, false), BUBBLE_COLUMN(false, false),
    COAL_ORE, IRON_ORE, GOLD_ORE, DIAMOND_ORE, LAPIS_ORE, REDSTONE_ORE, EMERALD_ORE, NETHER_QUARTZ_ORE,
    NETHER_GOLD_ORE, DEEPSLATE_COAL_ORE, DEEPSLATE_IRON_ORE, DEEPSLATE_GOLD_ORE, DEEPSLATE_DIAMOND_ORE,
    DEEPSLATE_LAPIS_ORE, DEEPSLATE_REDSTONE_ORE, DEEPSLATE_EMERALD_ORE, ANCIENT_DEBRIS,
    BREAD(false, true), POTION(false, false), MILK_BUCKET(false, false), BOW(false, false),
    CROSSBOW(false, false), SHIELD(false, false);

    private final boolean solid;
    private final boolean edible;

    Material() {
        this(true, false);
    }

    Material(boolean solid, boolean edible) {
        this.solid = solid;
        this.edible = edible;
    }

    public boolean isSolid() {
        return solid;
    }

    public boolean isEdible() {
        return edible;
    }
}
