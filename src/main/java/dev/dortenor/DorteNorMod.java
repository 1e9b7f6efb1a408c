/*
 * Mod entry point: it loads the config first, then registers the builder block, its item and its
 * creative tab entry, and then the network payload and handlers. id() builds identifiers in the
 * mod's namespace for the other classes.
 */
package dev.dortenor;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DorteNorMod implements ModInitializer {
    public static final String MOD_ID = "dortenor";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        BuilderConfig.load();
        ModBlocks.initialize();
        ModNetworking.initialize();
        LOGGER.info("Schematic Builder initialized for Minecraft 1.21.11");
    }
}
