/*
 * Tests LitematicaIntegration on placements built by Scene.place. It checks how a world position
 * maps back to a schematic state under rotation and mirroring, how overlapping and disabled
 * sub-regions are handled, which placement counts as nearest to a builder, and that the
 * fingerprint follows the origin.
 */
package dev.dortenor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import dev.dortenor.Scene;
import fi.dy.masa.litematica.schematic.placement.SchematicPlacement;
import fi.dy.masa.litematica.schematic.placement.SubRegionPlacement;

import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_2415;
import net.minecraft.class_2470;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LitematicaIntegrationTest {
    private static final class_2338 ORIGIN = new class_2338(10, 64, 10);
    private final LitematicaIntegration integration = new LitematicaIntegration();

    @BeforeEach
    void clearPlacements() {
        // Only the constructor's side effects are wanted: it clears the placement list and starts
        // the mod before each test.
        new Scene();
    }

    @Test
    void turnsAndMirrorsPositionsAndStates() {
        SchematicPlacement placement = Scene.place(ORIGIN, "minecraft:stone", "minecraft:oak_stairs[facing=east]");
        placement.rotation = class_2470.field_11463;
        placement.mirror = class_2415.field_11300;
        // Under the placement's quarter-turn the sub-region's left-right mirror flips x.
        placement.getRelativeSubRegionPlacement("main").mirror = class_2415.field_11300;

        // The first entry stays at the origin. The second entry, one step along x in the
        // schematic, ends up at (10,64,9), one step toward negative z, with its facing changed
        // from east to north.
        assertEquals(Scene.state("minecraft:stone"), integration.getExpectedBlock(ORIGIN, placement.getHashId()).state());
        assertEquals(Scene.state("minecraft:oak_stairs[facing=north]"),
            integration.getExpectedBlock(new class_2338(10, 64, 9), placement.getHashId()).state());
        // No part of this placement covers the spot where the second entry would sit without
        // rotation.
        assertFalse(integration.getExpectedBlock(new class_2338(11, 64, 10), placement.getHashId()).isPresent());
    }

    @Test
    void overlappingSubRegionsMustAgree() {
        SchematicPlacement placement = Scene.place(ORIGIN, "minecraft:stone", "minecraft:stone");
        SubRegionPlacement second = placement.addSubRegion("second", new class_2338(1, 0, 0), Scene.row("minecraft:dirt"));
        class_2338 overlap = new class_2338(11, 64, 10);

        // At (11,64,10), main's second stone and the dirt of second, offset one along x, meet and
        // disagree.
        assertEquals(LitematicaIntegration.Status.CONFLICT, integration.getExpectedBlock(overlap, placement.getHashId()).status());
        second.renderingEnabled = false;
        assertEquals(Scene.state("minecraft:stone"), integration.getExpectedBlock(overlap, placement.getHashId()).state());
        placement.enabled = false;
        assertFalse(integration.getExpectedBlock(overlap, placement.getHashId()).isPresent());
    }

    @Test
    void nearestPlacementByBoxDistanceThenLowerId() {
        // Box distances from the builder at x 0: first covers x 5, so its distance is 5; second
        // covers x -3 to -2, so its distance is 2, and second wins.
        SchematicPlacement first = Scene.place(new class_2338(5, 64, 0), "minecraft:stone");
        SchematicPlacement second = Scene.place(new class_2338(-3, 64, 0), "minecraft:stone", "minecraft:stone");
        class_2338 builder = new class_2338(0, 64, 0);
        assertEquals(second.getHashId(), integration.findNearestPlacement(builder).placementId());

        // Moved to cover x -6 to -5, second is also 5 away; the tie goes to the lower id, 1, which
        // belongs to second.
        second.origin = new class_2338(-6, 64, 0);
        first.hashId = new UUID(0L, 2L);
        second.hashId = new UUID(0L, 1L);
        assertEquals(second.getHashId(), integration.findNearestPlacement(builder).placementId());
        // A placement with rendering switched off no longer counts, which leaves first.
        second.renderingEnabled = false;
        assertEquals(first.getHashId(), integration.findNearestPlacement(builder).placementId());
    }

    @Test
    void fingerprintChangesWhenOriginMoves() {
        SchematicPlacement placement = Scene.place(ORIGIN, "minecraft:stone");
        long before = integration.getPlacementFingerprint(placement.getHashId());
        placement.origin = ORIGIN.method_10069(0, 0, 1);
        assertNotEquals(before, integration.getPlacementFingerprint(placement.getHashId()));
    }
}
