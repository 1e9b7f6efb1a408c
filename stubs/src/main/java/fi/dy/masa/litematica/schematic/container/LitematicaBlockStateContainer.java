// Replacement for Litematica's block-state container: states by position inside a size, air where unset.
package fi.dy.masa.litematica.schematic.container;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_7923;

/**
 * States sit in a plain array, one per position, where Litematica packs palette indices into a bit
 * array.
 */
public final class LitematicaBlockStateContainer {
    public final class_2338 size;
    private final class_2680[] states;

    public LitematicaBlockStateContainer(int sizeX, int sizeY, int sizeZ) {
        this.size = new class_2338(sizeX, sizeY, sizeZ);
        this.states = new class_2680[sizeX * sizeY * sizeZ];
    }

    public class_2680 get(int x, int y, int z) {
        class_2680 state = states[index(x, y, z)];
        return state == null ? class_7923.block("air").method_9564() : state;
    }

    public void set(int x, int y, int z, class_2680 state) {
        states[index(x, y, z)] = state;
    }

    private int index(int x, int y, int z) {
        return (y * size.method_10260() + z) * size.method_10263() + x;
    }
}
