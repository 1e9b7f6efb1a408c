// Replacement for Litematica's schematic: a block-state container for each sub-region.
package fi.dy.masa.litematica.schematic;

import fi.dy.masa.litematica.schematic.container.LitematicaBlockStateContainer;

import java.util.HashMap;
import java.util.Map;

public final class LitematicaSchematic {
    public final Map<String, LitematicaBlockStateContainer> containers = new HashMap<>();

    public LitematicaBlockStateContainer getSubRegionContainer(String name) {
        return containers.get(name);
    }
}
