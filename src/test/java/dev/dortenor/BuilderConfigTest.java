/*
 * Runs BuilderConfig.load three times on one dortenor.json in a JUnit temporary folder. The first
 * load writes the defaults, the second clamps out-of-range values and writes them back, and the
 * third meets truncated JSON.
 */
package dev.dortenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BuilderConfigTest {
    @Test
    void loadWritesDefaultsClampsAndFallsBackOnMalformedJson(@TempDir Path folder) throws Exception {
        FabricLoader.getInstance().configDir = folder.resolve("config");
        Path file = folder.resolve("config").resolve("dortenor.json");

        BuilderConfig.load();
        assertTrue(Files.readString(file).contains("\"builderRadius\": 32"));

        // 0 and 500 are both outside the accepted ranges; the asserts below show they become 1 and
        // 128.
        Files.writeString(file, "{\"buildIntervalTicks\": 0, \"builderRadius\": 500}");
        BuilderConfig.load();
        assertEquals(1, BuilderConfig.get().buildIntervalTicks);
        assertEquals(128, BuilderConfig.get().builderRadius);
        assertTrue(Files.readString(file).contains("\"buildIntervalTicks\": 1"));
        assertTrue(Files.readString(file).contains("\"builderRadius\": 128"));

        // After this parse failure the values are 4 and 32, the defaults, not the 1 and 128 that
        // the previous load kept.
        Files.writeString(file, "{\"builderRadius\": ");
        BuilderConfig.load();
        assertEquals(4, BuilderConfig.get().buildIntervalTicks);
        assertEquals(32, BuilderConfig.get().builderRadius);
    }
}
