/*
 * Scans a sphere around a builder block and collects the positions whose world block differs from
 * the linked schematic placement, grouped by block type. tickScan walks a fixed number of
 * positions per tick and checks the nearest placement again every 20 ticks. A new placement, a
 * changed fingerprint, or 200 ticks after a finished scan clears all candidates and restarts from
 * index zero. selectRandomCandidate draws from the buckets whose block the player holds, checks
 * each pick against the schematic and the world again, and removes it. candidateCount always
 * equals the total size of all buckets.
 */
package dev.dortenor.client;

import dev.dortenor.InventoryHelper;
import dev.dortenor.PlacementSafety;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class BuilderSession {
    /**
     * Budget of cube indices examined per tick, including cube corners outside the sphere; a
     * radius of 8 gives 17^3 = 4913 indices, so one scan spans two ticks.
     */
    private static final int POSITIONS_PER_TICK = 4096;
    /**
     * Counted from the last reset, so it includes the time the scan itself took.
     */
    private static final int AUTOMATIC_RESCAN_TICKS = 200;

    private final class_2338 builderPosition;
    private final int radius;
    private final int diameter;
    /**
     * Multiplied in long arithmetic; a radius of 5 gives a diameter of 11 and 1331 indices.
     */
    private final long totalPositions;
    private final LitematicaIntegration integration;
    /**
     * Keyed by block type so selection can skip every candidate of a type that is missing from the
     * inventory at once.
     */
    private final Map<class_2248, ArrayList<BuildCandidate>> candidatesByBlock = new HashMap<>();

    private LitematicaIntegration.PlacementTarget linkedPlacement;
    /**
     * Fingerprint recorded at the last reset; refreshLinkedPlacement compares against it to detect
     * an edited placement.
     */
    private long placementFingerprint;
    /**
     * Next linear cube index to examine, from 0 up to totalPositions.
     */
    private long scanIndex;
    private int ticksSinceScanStarted;
    private int candidateCount;
    private boolean scanComplete;
    private boolean linkedPlacementChanged;

    public BuilderSession(class_2338 builderPosition, int radius, LitematicaIntegration integration) {
        this.builderPosition = builderPosition.method_10062();
        this.radius = radius;
        this.diameter = radius * 2 + 1;
        this.totalPositions = (long) diameter * diameter * diameter;
        this.integration = integration;
        this.linkedPlacement = integration.findNearestPlacement(this.builderPosition);
        // A placement found at construction counts as a change, so the first link is reported too.
        this.linkedPlacementChanged = this.linkedPlacement != null;
        resetScan(getCurrentFingerprint());
    }

    public class_2338 getBuilderPosition() {
        return builderPosition;
    }

    public boolean isScanComplete() {
        return scanComplete;
    }

    public boolean hasCandidates() {
        return candidateCount > 0;
    }

    public boolean hasLinkedPlacement() {
        return linkedPlacement != null;
    }

    public LitematicaIntegration.PlacementTarget getLinkedPlacement() {
        return linkedPlacement;
    }

    /**
     * Reads and clears the flag, so each change is reported once.
     */
    public boolean consumeLinkedPlacementChanged() {
        boolean changed = linkedPlacementChanged;
        linkedPlacementChanged = false;
        return changed;
    }

    public void tickScan(class_310 client) {
        ticksSinceScanStarted++;
        // The linked placement is checked every 20 ticks rather than every tick, because each
        // check walks all placements.
        if (ticksSinceScanStarted % 20 == 0) {
            refreshLinkedPlacement();
        }
        // A finished scan is restarted so that edits to the world or the schematic since then are
        // picked up.
        if (scanComplete && ticksSinceScanStarted >= AUTOMATIC_RESCAN_TICKS) {
            resetScan(getCurrentFingerprint());
        }
        // The tick counter above still advances while nothing is scanned.
        if (linkedPlacement == null || scanComplete || client.field_1687 == null) {
            return;
        }

        int processed = 0;
        while (scanIndex < totalPositions && processed < POSITIONS_PER_TICK) {
            long index = scanIndex++;
            processed++;
            // Map the linear scan index to an offset inside the cube around the builder
            int x = (int) (index % diameter) - radius;
            int y = (int) ((index / diameter) % diameter) - radius;
            int z = (int) (index / ((long) diameter * diameter)) - radius;

            // Keeps positions inside the sphere of the given radius, including those on its
            // surface.
            if ((long) x * x + (long) y * y + (long) z * z > (long) radius * radius) {
                continue;
            }

            class_2338 position = builderPosition.method_10069(x, y, z);
            // Chunk coordinates are block X and Z shifted right by 4, which is floor division by
            // 16.
            if (!client.field_1687.method_24794(position) || !client.field_1687.method_8393(position.method_10263() >> 4, position.method_10260() >> 4)) {
                continue;
            }

            LitematicaIntegration.ExpectedBlock expected = integration.getExpectedBlock(position, linkedPlacement.placementId());
            // Skips positions with no expected block or conflicting expected blocks, states for
            // which method_26215 is true, and states PlacementSafety rejects.
            if (!expected.isPresent() || expected.state().method_26215() || !PlacementSafety.isSupported(expected.state())) {
                continue;
            }
            // Positions that already match need no work.
            if (client.field_1687.method_8320(position).equals(expected.state())) {
                continue;
            }

            // Buckets are created on first use and are only pruned during selection, once they are
            // empty.
            candidatesByBlock.computeIfAbsent(expected.state().method_26204(), ignored -> new ArrayList<>())
                    .add(new BuildCandidate(position.method_10062(), expected.state()));
            candidateCount++;
        }

        // Candidates gathered so far stay available after completion until the next reset.
        if (scanIndex >= totalPositions) {
            scanComplete = true;
        }
    }

    /**
     * Returns a candidate whose block is in the inventory, missingMaterials when only unavailable
     * types remain, or none. Each stale pick is discarded and uses up one of 64 attempts.
     */
    public Selection selectRandomCandidate(class_310 client) {
        if (client.field_1724 == null || client.field_1687 == null || candidateCount == 0) {
            return Selection.none();
        }

        for (int attempt = 0; attempt < 64 && candidateCount > 0; attempt++) {
            long availableCount = 0L;
            boolean missingMaterials = false;
            var iterator = candidatesByBlock.entrySet().iterator();
            while (iterator.hasNext()) {
                var entry = iterator.next();
                // Empty buckets are pruned here; this does not change candidateCount.
                if (entry.getValue().isEmpty()) {
                    iterator.remove();
                } else if (InventoryHelper.hasBlock(client.field_1724, entry.getKey())) {
                    availableCount += entry.getValue().size();
                } else {
                    missingMaterials = true;
                }
            }
            // Distinguishes "nothing to build" from "candidates exist but no matching block is
            // held".
            if (availableCount == 0L) {
                return missingMaterials ? Selection.missingMaterials() : Selection.none();
            }

            // Pick uniformly among all candidates whose block is in the inventory
            long selectedOffset = ThreadLocalRandom.current().nextLong(availableCount);
            ArrayList<BuildCandidate> selectedBucket = null;
            for (var entry : candidatesByBlock.entrySet()) {
                // Inventory is queried again in the same map order; the map is not modified
                // between the two passes.
                if (!InventoryHelper.hasBlock(client.field_1724, entry.getKey())) {
                    continue;
                }
                if (selectedOffset < entry.getValue().size()) {
                    selectedBucket = entry.getValue();
                    break;
                }
                selectedOffset -= entry.getValue().size();
            }
            // Reached if the inventory changed between the two passes.
            if (selectedBucket == null || selectedBucket.isEmpty()) {
                return Selection.none();
            }

            int index = ThreadLocalRandom.current().nextInt(selectedBucket.size());
            BuildCandidate candidate = selectedBucket.get(index);
            if (linkedPlacement == null) {
                return Selection.none();
            }
            LitematicaIntegration.ExpectedBlock currentExpected = integration.getExpectedBlock(candidate.position(), linkedPlacement.placementId());
            // The schematic changed since the scan, so this candidate is dropped and another pick
            // is tried.
            if (!currentExpected.isPresent() || !currentExpected.state().equals(candidate.expectedState())) {
                removeAt(selectedBucket, index);
                continue;
            }
            // Still missing in the world and still supported, so it is handed out and removed so
            // it is not picked twice.
            if (!client.field_1687.method_8320(candidate.position()).equals(candidate.expectedState()) && PlacementSafety.isSupported(candidate.expectedState())) {
                removeAt(selectedBucket, index);
                return Selection.found(candidate);
            }

            // Already matches the world, so it is discarded and the loop retries.
            removeAt(selectedBucket, index);
        }
        return Selection.none();
    }

    private void refreshLinkedPlacement() {
        LitematicaIntegration.PlacementTarget nearest = integration.findNearestPlacement(builderPosition);
        // 0 stands for "no placement", the same value getPlacementFingerprint returns for a
        // missing placement.
        long currentFingerprint = nearest == null ? 0L : integration.getPlacementFingerprint(nearest.placementId());
        // Record equality also compares the name and distanceSquared, so renaming a placement or
        // changing its distance counts as a new link and restarts the scan.
        if (!Objects.equals(nearest, linkedPlacement)) {
            linkedPlacement = nearest;
            linkedPlacementChanged = true;
            resetScan(currentFingerprint);
        } else if (currentFingerprint != placementFingerprint) {
            resetScan(currentFingerprint);
        }
    }

    private long getCurrentFingerprint() {
        return linkedPlacement == null ? 0L : integration.getPlacementFingerprint(linkedPlacement.placementId());
    }

    /**
     * Also restarts the automatic rescan timer, since ticksSinceScanStarted is zeroed.
     */
    private void resetScan(long fingerprint) {
        placementFingerprint = fingerprint;
        scanIndex = 0L;
        ticksSinceScanStarted = 0;
        candidateCount = 0;
        scanComplete = false;
        candidatesByBlock.clear();
    }

    // Swap-remove: order within a bucket does not matter
    private void removeAt(ArrayList<BuildCandidate> candidates, int index) {
        int last = candidates.size() - 1;
        if (index != last) {
            candidates.set(index, candidates.get(last));
        }
        candidates.remove(last);
        candidateCount--;
    }

    /**
     * Exactly one outcome: a found candidate, missing materials, or nothing.
     */
    @Environment(EnvType.CLIENT)
    public record Selection(BuildCandidate candidate, boolean materialsMissing) {
        public static Selection found(BuildCandidate candidate) {
            return new Selection(candidate, false);
        }

        public static Selection missingMaterials() {
            return new Selection(null, true);
        }

        public static Selection none() {
            return new Selection(null, false);
        }
    }
}
