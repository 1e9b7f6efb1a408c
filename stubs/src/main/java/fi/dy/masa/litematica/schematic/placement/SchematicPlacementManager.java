// Replacement for Litematica's SchematicPlacementManager: the placements, and the sub-region parts that meet a chunk column.
package fi.dy.masa.litematica.schematic.placement;

import fi.dy.masa.litematica.selection.Box;
import fi.dy.masa.litematica.util.SchematicUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2338;

public final class SchematicPlacementManager {
    private final List<SchematicPlacement> placements = new ArrayList<>();

    public void addSchematicPlacement(SchematicPlacement placement) {
        placements.add(placement);
    }

    public List<SchematicPlacement> getAllSchematicsPlacements() {
        return placements;
    }

    /**
     * Unlike Litematica, this walks every placement, enabled or not, and keeps each sub-region's
     * whole box rather than clipping it to the chunk; height is never checked, only x and z.
     */
    public List<PlacementPart> getAllPlacementsTouchingChunk(class_2338 pos) {
        int minX = pos.method_10263() >> 4 << 4;
        int minZ = pos.method_10260() >> 4 << 4;
        List<PlacementPart> parts = new ArrayList<>();
        for (SchematicPlacement placement : placements) {
            placement.getAllSubRegions().forEach((name, region) -> {
                Box box = SchematicUtils.getWorldBox(placement, name, region);
                if (overlaps(box.getPos1().method_10263(), box.getPos2().method_10263(), minX)
                    && overlaps(box.getPos1().method_10260(), box.getPos2().method_10260(), minZ)) {
                    parts.add(new PlacementPart(placement, name, box));
                }
            });
        }
        return parts;
    }

    private static boolean overlaps(int first, int second, int columnMin) {
        return Math.max(first, second) >= columnMin && Math.min(first, second) <= columnMin + 15;
    }

    public static final class PlacementPart {
        private final SchematicPlacement placement;
        private final String subRegionName;
        private final Box box;

        PlacementPart(SchematicPlacement placement, String subRegionName, Box box) {
            this.placement = placement;
            this.subRegionName = subRegionName;
            this.box = box;
        }

        public SchematicPlacement getPlacement() {
            return placement;
        }

        public String getSubRegionName() {
            return subRegionName;
        }

        public Box getBox() {
            return box;
        }
    }
}
