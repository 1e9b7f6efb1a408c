/*
 * Decides whether the Litematica Printer should pause. That happens only when the printer was
 * detected at startup, the config enables pausing, and the player targets a Schematic Builder
 * within six blocks while holding the same key binding ClientInputHandler checks. initialize must
 * run before shouldPausePrinter.
 */
package dev.dortenor.client;

import dev.dortenor.BuilderConfig;
import dev.dortenor.ModBlocks;
import dev.dortenor.DorteNorMod;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3965;

@Environment(EnvType.CLIENT)
public final class InprimCompatibility {
    private static final double MAX_PLAYER_DISTANCE_SQUARED = 6.0 * 6.0;

    /**
     * Set once by initialize; false until then.
     */
    private static boolean inprimLoaded;

    private InprimCompatibility() {
    }

    public static void initialize(FabricLoader loader) {
        inprimLoaded = loader.isModLoaded("litematica_printer");
        if (inprimLoaded) {
            DorteNorMod.LOGGER.info("Litematica Printer (INPRIM) detected; concurrent printing will be paused while using a Schematic Builder");
        }
    }

    public static boolean shouldPausePrinter() {
        if (!inprimLoaded || !BuilderConfig.get().pauseInprimWhileUsingBuilder) {
            return false;
        }
        class_310 client = class_310.method_1551();
        // Mirrors the targeting checks in ClientInputHandler.onEndTick, without its server or
        // placement checks.
        if (client.field_1724 == null || client.field_1687 == null || client.field_1755 != null || !client.field_1690.field_1904.method_1434()
                || !(client.field_1765 instanceof class_3965 hit)
                || !client.field_1687.method_8320(hit.method_17777()).method_27852(ModBlocks.SCHEMATIC_BUILDER)) {
            return false;
        }
        // Uses <= where ClientInputHandler rejects distances that are greater, so both agree at
        // exactly six blocks.
        return client.field_1724.method_5707(class_243.method_24953(hit.method_17777())) <= MAX_PLAYER_DISTANCE_SQUARED;
    }
}
