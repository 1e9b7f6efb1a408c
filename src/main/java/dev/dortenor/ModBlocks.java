/*
 * Registers the schematic builder block and its item under the mod's namespace and adds the item
 * to a creative tab. Both are created and registered in static initializers, so the first use of
 * this class performs the registration; in this mod that is the call to initialize() during mod
 * setup. The item is declared after the block because its constructor takes the block.
 */
package dev.dortenor;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class ModBlocks {
    public static final class_2960 SCHEMATIC_BUILDER_ID = DorteNorMod.id("schematic_builder");
    public static final class_5321<class_2248> SCHEMATIC_BUILDER_KEY = class_5321.method_29179(class_7924.field_41254, SCHEMATIC_BUILDER_ID);
    public static final class_5321<class_1792> SCHEMATIC_BUILDER_ITEM_KEY = class_5321.method_29179(class_7924.field_41197, SCHEMATIC_BUILDER_ID);

    /**
     * The registry key is set on the settings before the block is built; hardness is 2, blast
     * resistance 6, and every state gives off light level 8.
     */
    public static final class_2248 SCHEMATIC_BUILDER = class_2378.method_39197(
        class_7923.field_41175,
        SCHEMATIC_BUILDER_KEY,
        new DorteNorBlock(
            class_4970.class_2251.method_9637()
                .method_63500(SCHEMATIC_BUILDER_KEY)
                .method_9629(2.0F, 6.0F)
                .method_9626(class_2498.field_27197)
                .method_9631(state -> 8)
                .method_22488()));

    public static final class_1792 SCHEMATIC_BUILDER_ITEM = class_2378.method_39197(
        class_7923.field_41178,
        SCHEMATIC_BUILDER_ITEM_KEY,
        new class_1747(
            SCHEMATIC_BUILDER,
            new class_1792.class_1793().method_63686(SCHEMATIC_BUILDER_ITEM_KEY).method_63685()));

    private ModBlocks() {
    }

    public static void initialize() {
        // Adds the item to the entries of one creative tab whenever that tab's contents are built.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197)
            .register(entries -> entries.method_45421(SCHEMATIC_BUILDER_ITEM));
    }
}
