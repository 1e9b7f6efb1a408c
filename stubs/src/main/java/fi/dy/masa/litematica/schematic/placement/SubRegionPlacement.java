// Replacement for Litematica's SubRegionPlacement: a sub-region's offset from the origin, rotation, mirror and switches.
package fi.dy.masa.litematica.schematic.placement;

import net.minecraft.class_2338;
import net.minecraft.class_2415;
import net.minecraft.class_2470;

public final class SubRegionPlacement {
    public class_2338 pos;
    public class_2470 rotation = class_2470.field_11467;
    public class_2415 mirror = class_2415.field_11302;
    public boolean enabled = true;
    public boolean renderingEnabled = true;

    public SubRegionPlacement(class_2338 pos) {
        this.pos = pos;
    }

    public class_2338 getPos() {
        return pos;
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

    /**
     * There is only one value here; Litematica's enum also has ANY and RENDERING_ENABLED.
     */
    public enum RequiredEnabled {
        PLACEMENT_ENABLED
    }
}
