// Replacement for Litematica's SchematicPlacement: a schematic put at an origin, turned and mirrored, with its sub-regions.
package fi.dy.masa.litematica.schematic.placement;

import fi.dy.masa.litematica.schematic.LitematicaSchematic;
import fi.dy.masa.litematica.schematic.container.LitematicaBlockStateContainer;
import fi.dy.masa.litematica.selection.Box;
import fi.dy.masa.litematica.util.SchematicUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_2415;
import net.minecraft.class_2470;

public final class SchematicPlacement {
    private final LitematicaSchematic schematic = new LitematicaSchematic();
    private final Map<String, SubRegionPlacement> regions = new LinkedHashMap<>();
    public UUID hashId = UUID.randomUUID();
    public String name;
    public class_2338 origin;
    public class_2470 rotation = class_2470.field_11467;
    public class_2415 mirror = class_2415.field_11302;
    public boolean enabled = true;
    public boolean renderingEnabled = true;

    public SchematicPlacement(String name, class_2338 origin) {
        this.name = name;
        this.origin = origin;
    }

    public SubRegionPlacement addSubRegion(String name, class_2338 offset, LitematicaBlockStateContainer container) {
        schematic.containers.put(name, container);
        SubRegionPlacement region = new SubRegionPlacement(offset);
        regions.put(name, region);
        return region;
    }

    public UUID getHashId() {
        return hashId;
    }

    public String getName() {
        return name;
    }

    public class_2338 getOrigin() {
        return origin;
    }

    public class_2470 getRotation() {
        return rotation;
    }

    public class_2415 getMirror() {
        return mirror;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isRenderingEnabled() {
        return renderingEnabled;
    }

    public LitematicaSchematic getSchematic() {
        return schematic;
    }

    public SubRegionPlacement getRelativeSubRegionPlacement(String name) {
        return regions.get(name);
    }

    public Map<String, SubRegionPlacement> getAllSubRegions() {
        return regions;
    }

    public Map<String, SubRegionPlacement> getEnabledRelativeSubRegionPlacements() {
        Map<String, SubRegionPlacement> enabled = new LinkedHashMap<>(regions);
        enabled.values().removeIf(region -> !region.isEnabled());
        return enabled;
    }

    /**
     * The required argument is ignored here, and only sub-regions switched on are kept, whatever
     * is asked; Litematica picks sub-regions according to the requirement it is given.
     */
    public Map<String, Box> getSubRegionBoxes(SubRegionPlacement.RequiredEnabled required) {
        Map<String, Box> boxes = new LinkedHashMap<>();
        getEnabledRelativeSubRegionPlacements().forEach((name, region) -> boxes.put(name, SchematicUtils.getWorldBox(this, name, region)));
        return boxes;
    }
}
