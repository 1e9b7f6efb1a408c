// Replacement for Litematica's SchematicUtils: maps world positions to sub-region container positions and back.
package fi.dy.masa.litematica.util;

import fi.dy.masa.litematica.schematic.LitematicaSchematic;
import fi.dy.masa.litematica.schematic.container.LitematicaBlockStateContainer;
import fi.dy.masa.litematica.schematic.placement.SchematicPlacement;
import fi.dy.masa.litematica.schematic.placement.SubRegionPlacement;
import fi.dy.masa.litematica.selection.Box;

import net.minecraft.class_2338;
import net.minecraft.class_2415;
import net.minecraft.class_2470;

/**
 * A container position v lands at regionOrigin + rotate(combined rotation, mirror(sub-region mirror,
 * mirror(placement mirror, v))), where the sub-region mirror swaps its axis under a quarter-turn of
 * the placement: the same order in which the mod turns the block states.
 */
public final class SchematicUtils {
    public static class_2338 getSchematicContainerPositionFromWorldPosition(class_2338 worldPos, LitematicaSchematic schematic,
        String regionName, SchematicPlacement placement, SubRegionPlacement region, LitematicaBlockStateContainer container) {
        class_2338 origin = regionOrigin(placement, region);
        class_2470 inverse = class_2470.values()[(4 - placement.getRotation().method_10501(region.getRotation()).ordinal()) % 4];
        class_2338 relative = transform(new class_2338(worldPos.method_10263() - origin.method_10263(),
            worldPos.method_10264() - origin.method_10264(), worldPos.method_10260() - origin.method_10260()), class_2415.field_11302, inverse);
        class_2338 pos = transform(transform(relative, subMirror(placement, region), class_2470.field_11467), placement.getMirror(), class_2470.field_11467);
        class_2338 size = container.size;
        return pos.method_10263() < 0 || pos.method_10264() < 0 || pos.method_10260() < 0 || pos.method_10263() >= size.method_10263()
            || pos.method_10264() >= size.method_10264() || pos.method_10260() >= size.method_10260() ? null : pos;
    }

    public static Box getWorldBox(SchematicPlacement placement, String regionName, SubRegionPlacement region) {
        class_2338 origin = regionOrigin(placement, region);
        class_2338 size = placement.getSchematic().getSubRegionContainer(regionName).size;
        class_2338 far = transform(transform(size.method_10069(-1, -1, -1), placement.getMirror(), class_2470.field_11467),
            subMirror(placement, region), placement.getRotation().method_10501(region.getRotation()));
        return new Box(origin, origin.method_10069(far.method_10263(), far.method_10264(), far.method_10260()));
    }

    private static class_2338 regionOrigin(SchematicPlacement placement, SubRegionPlacement region) {
        class_2338 offset = transform(region.getPos(), placement.getMirror(), placement.getRotation());
        return placement.getOrigin().method_10069(offset.method_10263(), offset.method_10264(), offset.method_10260());
    }

    private static class_2415 subMirror(SchematicPlacement placement, SubRegionPlacement region) {
        class_2415 mirror = region.getMirror();
        if (mirror == class_2415.field_11302 || placement.getRotation().ordinal() % 2 == 0) {
            return mirror;
        }
        return mirror == class_2415.field_11300 ? class_2415.field_11301 : class_2415.field_11300;
    }

    /**
     * Mirrors, then turns clockwise seen from above: left-right flips z, front-back flips x, and a
     * quarter-turn takes (x, z) to (-z, x).
     */
    private static class_2338 transform(class_2338 pos, class_2415 mirror, class_2470 rotation) {
        int x = mirror == class_2415.field_11301 ? -pos.method_10263() : pos.method_10263();
        int z = mirror == class_2415.field_11300 ? -pos.method_10260() : pos.method_10260();
        int y = pos.method_10264();
        switch (rotation) {
            case field_11463:
                return new class_2338(-z, y, x);
            case field_11464:
                return new class_2338(-x, y, -z);
            case field_11465:
                return new class_2338(z, y, -x);
            default:
                return new class_2338(x, y, z);
        }
    }
}
