/*
 * Reads Litematica placement data: the expected block state at a world position, the nearest
 * enabled placement to a builder, and a hash of a placement's layout used to detect edits.
 * getExpectedBlock walks the placement parts touching the position's chunk, reads the sub-region
 * container, and applies mirror and rotation; overlapping parts must agree. The class holds no
 * state, and every call queries DataManager afresh.
 */
package dev.dortenor.client;

import fi.dy.masa.litematica.data.DataManager;
import fi.dy.masa.litematica.schematic.container.LitematicaBlockStateContainer;
import fi.dy.masa.litematica.schematic.placement.SchematicPlacement;
import fi.dy.masa.litematica.schematic.placement.SchematicPlacementManager;
import fi.dy.masa.litematica.schematic.placement.SubRegionPlacement;
import fi.dy.masa.litematica.selection.Box;
import fi.dy.masa.litematica.util.SchematicUtils;

import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2680;

@Environment(EnvType.CLIENT)
public final class LitematicaIntegration {
    /**
     * Returns NONE if no enabled part of the given placement covers the position, CONFLICT if
     * covering parts disagree, and otherwise PRESENT with the shared state.
     */
    public ExpectedBlock getExpectedBlock(class_2338 worldPosition, UUID placementId) {
        SchematicPlacementManager manager = DataManager.getSchematicPlacementManager();
        class_2680 agreedState = null;
        boolean covered = false;

        for (SchematicPlacementManager.PlacementPart part : manager.getAllPlacementsTouchingChunk(worldPosition)) {
            // A part touching the chunk need not contain the position itself.
            if (!part.getBox().containsPos(worldPosition)) {
                continue;
            }

            SchematicPlacement placement = part.getPlacement();
            if (!placement.getHashId().equals(placementId)) {
                continue;
            }
            String regionName = part.getSubRegionName();
            SubRegionPlacement region = placement.getRelativeSubRegionPlacement(regionName);
            // Disabled or hidden placements and sub-regions contribute nothing.
            if (region == null || !placement.isEnabled() || !placement.isRenderingEnabled()
                    || !region.isEnabled() || !region.isRenderingEnabled()) {
                continue;
            }

            LitematicaBlockStateContainer container = placement.getSchematic().getSubRegionContainer(regionName);
            if (container == null) {
                continue;
            }

            class_2338 containerPosition = SchematicUtils.getSchematicContainerPositionFromWorldPosition(
                    worldPosition,
                    placement.getSchematic(),
                    regionName,
                    placement,
                    region,
                    container
            );
            if (containerPosition == null) {
                continue;
            }
            class_2680 state = container.get(containerPosition.method_10263(), containerPosition.method_10264(), containerPosition.method_10260());
            // Converted to world orientation before it is compared with other parts or with the
            // world.
            state = transformState(state, placement, region);
            // Overlapping sub-regions must agree on the block, otherwise the position is ambiguous
            if (!covered) {
                covered = true;
                agreedState = state;
            } else if (!agreedState.equals(state)) {
                // Returns at the first disagreement without checking the remaining parts.
                return ExpectedBlock.conflict();
            }
        }

        return covered ? ExpectedBlock.of(agreedState) : ExpectedBlock.none();
    }

    /**
     * A placement's distance is the smallest squared distance from the builder to any of its
     * enabled, rendered sub-region boxes; the closest placement wins, and null means none
     * qualifies.
     */
    public PlacementTarget findNearestPlacement(class_2338 builderPosition) {
        PlacementTarget nearest = null;
        for (SchematicPlacement placement : DataManager.getSchematicPlacementManager().getAllSchematicsPlacements()) {
            if (!placement.isEnabled() || !placement.isRenderingEnabled()) {
                continue;
            }
            // Long.MAX_VALUE marks a placement with no usable box, which is then skipped.
            long distanceSquared = Long.MAX_VALUE;
            var boxes = placement.getSubRegionBoxes(SubRegionPlacement.RequiredEnabled.PLACEMENT_ENABLED);
            for (Map.Entry<String, Box> entry : boxes.entrySet()) {
                SubRegionPlacement region = placement.getRelativeSubRegionPlacement(entry.getKey());
                if (region == null || !region.isRenderingEnabled()) {
                    continue;
                }
                Box box = entry.getValue();
                if (box.getPos1() == null || box.getPos2() == null) {
                    continue;
                }
                // A builder at (0,64,0) and a box from (3,60,-2) to (5,70,2) give dx=3, dy=0,
                // dz=0, so a squared distance of 9.
                distanceSquared = Math.min(distanceSquared, squaredDistanceToBox(builderPosition, box.getPos1(), box.getPos2()));
            }
            if (distanceSquared == Long.MAX_VALUE) {
                continue;
            }
            UUID placementId = placement.getHashId();
            // Ties are broken by placement id so the choice stays stable
            if (nearest == null || distanceSquared < nearest.distanceSquared()
                    || (distanceSquared == nearest.distanceSquared() && placementId.compareTo(nearest.placementId()) < 0)) {
                String name = placement.getName();
                if (name == null || name.isBlank()) {
                    name = "Litematica placement";
                }
                nearest = new PlacementTarget(placementId, name, distanceSquared);
            }
        }
        return nearest;
    }

    /**
     * XORs the id, origin, rotation and mirror ordinals, then each rendered sub-region's name
     * hash, position, rotation and mirror, and finally rotates and multiplies to spread the bits.
     * XOR does not depend on order, so the map's iteration order does not change the result.
     * Returns 0 when the placement is missing or disabled.
     */
    public long getPlacementFingerprint(UUID placementId) {
        for (SchematicPlacement placement : DataManager.getSchematicPlacementManager().getAllSchematicsPlacements()) {
            if (!placement.getHashId().equals(placementId) || !placement.isEnabled() || !placement.isRenderingEnabled()) {
                continue;
            }
            long result = placement.getHashId().getMostSignificantBits()
                    ^ placement.getHashId().getLeastSignificantBits()
                    ^ placement.getOrigin().method_10063()
                    ^ ((long) placement.getRotation().ordinal() << 7)
                    ^ ((long) placement.getMirror().ordinal() << 11);
            for (var entry : placement.getEnabledRelativeSubRegionPlacements().entrySet()) {
                SubRegionPlacement region = entry.getValue();
                if (!region.isRenderingEnabled()) {
                    continue;
                }
                // The name hash is widened without a sign and multiplied so that similar names
                // affect more bits.
                result ^= Integer.toUnsignedLong(entry.getKey().hashCode()) * 0xC2B2AE3D27D4EB4FL;
                result ^= region.getPos().method_10063();
                result ^= (long) region.getRotation().ordinal() << 17;
                result ^= (long) region.getMirror().ordinal() << 21;
            }
            result ^= 0x9E3779B97F4A7C15L;
            return Long.rotateLeft(result, 13) * 0x9E3779B185EBCA87L;
        }
        return 0L;
    }

    /**
     * Corners may come in either order, so min and max are taken first; a position inside the box
     * gives 0.
     */
    private static long squaredDistanceToBox(class_2338 position, class_2338 firstCorner, class_2338 secondCorner) {
        int minX = Math.min(firstCorner.method_10263(), secondCorner.method_10263());
        int minY = Math.min(firstCorner.method_10264(), secondCorner.method_10264());
        int minZ = Math.min(firstCorner.method_10260(), secondCorner.method_10260());
        int maxX = Math.max(firstCorner.method_10263(), secondCorner.method_10263());
        int maxY = Math.max(firstCorner.method_10264(), secondCorner.method_10264());
        int maxZ = Math.max(firstCorner.method_10260(), secondCorner.method_10260());
        long dx = axisDistance(position.method_10263(), minX, maxX);
        long dy = axisDistance(position.method_10264(), minY, maxY);
        long dz = axisDistance(position.method_10260(), minZ, maxZ);
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * A coordinate of 10 against the range 2..5 gives 5; any coordinate from 2 to 5 gives 0.
     */
    private static long axisDistance(int coordinate, int minimum, int maximum) {
        if (coordinate < minimum) {
            return (long) minimum - coordinate;
        }
        if (coordinate > maximum) {
            return (long) coordinate - maximum;
        }
        return 0L;
    }

    /**
     * Applies the placement mirror, then the sub-region mirror, then the combined rotation; each
     * step is skipped when it equals field_11302 or field_11467.
     */
    private static class_2680 transformState(class_2680 state, SchematicPlacement placement, SubRegionPlacement region) {
        class_2470 combinedRotation = placement.getRotation().method_10501(region.getRotation());
        class_2415 mainMirror = placement.getMirror();
        class_2415 subMirror = region.getMirror();
        // A quarter-turn of the placement swaps the axis of the sub-region mirror
        if (subMirror != class_2415.field_11302
                && (placement.getRotation() == class_2470.field_11463 || placement.getRotation() == class_2470.field_11465)) {
            // Swaps field_11300 and field_11301.
            subMirror = subMirror == class_2415.field_11300 ? class_2415.field_11301 : class_2415.field_11300;
        }
        if (mainMirror != class_2415.field_11302) {
            state = state.method_26185(mainMirror);
        }
        if (subMirror != class_2415.field_11302) {
            state = state.method_26185(subMirror);
        }
        if (combinedRotation != class_2470.field_11467) {
            state = state.method_26186(combinedRotation);
        }
        return state;
    }

    /**
     * state is set only by of; none and conflict leave it null.
     */
    @Environment(EnvType.CLIENT)
    public record ExpectedBlock(Status status, class_2680 state) {
        public static ExpectedBlock none() {
            return new ExpectedBlock(Status.NONE, null);
        }

        public static ExpectedBlock conflict() {
            return new ExpectedBlock(Status.CONFLICT, null);
        }

        public static ExpectedBlock of(class_2680 state) {
            return new ExpectedBlock(Status.PRESENT, state);
        }

        public boolean isPresent() {
            return status == Status.PRESENT;
        }
    }

    @Environment(EnvType.CLIENT)
    public enum Status {
        NONE,
        PRESENT,
        CONFLICT
    }

    /**
     * Equality covers name and distanceSquared as well as id, which BuilderSession relies on to
     * detect a change of link.
     */
    @Environment(EnvType.CLIENT)
    public record PlacementTarget(UUID placementId, String name, long distanceSquared) {
    }
}
