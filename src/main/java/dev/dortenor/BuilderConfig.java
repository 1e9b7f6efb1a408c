/*
 * Holds the mod's settings as one shared instance: get() reads it and load() replaces it whole.
 * load() parses the JSON file in the Fabric config directory with Gson and keeps the defaults when
 * the file is absent, empty or unreadable. It then clamps the interval and radius, publishes the
 * result and rewrites the file, so the file lists every field with its normalized value. Until
 * load() runs, get() returns an instance that holds the defaults.
 */
package dev.dortenor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class BuilderConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = DorteNorMod.MOD_ID + ".json";
    /**
     * Volatile so that a config swapped in by load() is seen by other threads without locking
     * get().
     */
    private static volatile BuilderConfig instance = new BuilderConfig();

    /**
     * Delay between successfully placed blocks for each player. Clamped on load.
     */
    public int buildIntervalTicks = 4;

    /**
     * Radius around the schematic builder block in which blocks may be placed. Clamped on load.
     */
    public int builderRadius = 32;

    public boolean showParticles = true;
    public boolean playBuildSound = true;

    public boolean pauseInprimWhileUsingBuilder = true;

    public static BuilderConfig get() {
        return instance;
    }

    public static synchronized void load() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
        BuilderConfig loaded = new BuilderConfig();

        try {
            Files.createDirectories(path.getParent());
            if (Files.isRegularFile(path)) {
                // Gson yields null for empty input, so the defaults are kept in that case; fields
                // missing from the JSON keep their initializer values.
                BuilderConfig parsed = GSON.fromJson(Files.readString(path, StandardCharsets.UTF_8), BuilderConfig.class);
                if (parsed != null) {
                    loaded = parsed;
                }
            }
        } catch (IOException | JsonParseException exception) {
            DorteNorMod.LOGGER.warn("Could not read {}; using safe defaults", path, exception);
        }

        // Example: a stored interval of 0 becomes 1 and one of 5000 becomes 1200; a radius of 500
        // becomes 128.
        loaded.buildIntervalTicks = clamp(loaded.buildIntervalTicks, 1, 1200);
        loaded.builderRadius = clamp(loaded.builderRadius, 1, 128);
        instance = loaded;

        try {
            // The write happens after publishing, so a failed write loses only the normalized
            // file, not the values already in use.
            Files.writeString(path, GSON.toJson(loaded) + System.lineSeparator(), StandardCharsets.UTF_8);
        } catch (IOException exception) {
            DorteNorMod.LOGGER.warn("Could not write normalized config to {}", path, exception);
        }
    }

    private static int clamp(int value, int minimum, int maximum) {
        return Math.max(minimum, Math.min(maximum, value));
    }
}
