/*
 * Client entry point: registers the builder block's render layer and detects the printer mod. It
 * installs the tick handler only when both Litematica and MaLiLib are loaded, because the scanning
 * code uses their classes.
 */
package dev.dortenor.client;

import dev.dortenor.ModBlocks;
import dev.dortenor.DorteNorMod;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.BlockRenderLayerMap;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11515;

@Environment(EnvType.CLIENT)
public final class DorteNorClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        BlockRenderLayerMap.putBlock(ModBlocks.SCHEMATIC_BUILDER, class_11515.field_60926);

        FabricLoader loader = FabricLoader.getInstance();
        // Runs before the Litematica check, so the printer flag is set even when scanning is
        // disabled.
        InprimCompatibility.initialize(loader);
        if (!loader.isModLoaded("litematica") || !loader.isModLoaded("malilib")) {
            DorteNorMod.LOGGER.warn("Litematica and MaLiLib are required for client-side schematic scanning");
            return;
        }

        ClientInputHandler.initialize();
    }
}
