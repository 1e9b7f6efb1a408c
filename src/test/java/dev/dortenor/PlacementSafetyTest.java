/*
 * Checks PlacementSafety.isSupported on parsed states: stone passes, while air, a chest, a door
 * and sand are each refused.
 */
package dev.dortenor;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PlacementSafetyTest {
    @Test
    void supportsPlainBlocksOnly() {
        assertTrue(PlacementSafety.isSupported(Scene.state("minecraft:stone")));
        for (String excluded : new String[] {"minecraft:air", "minecraft:chest", "minecraft:oak_door", "minecraft:sand"}) {
            assertFalse(PlacementSafety.isSupported(Scene.state(excluded)), excluded);
        }
    }
}
