// Replacement for Litematica's Box: two corners, in any order.
package fi.dy.masa.litematica.selection;

import net.minecraft.class_2338;

public final class Box {
    private final class_2338 pos1;
    private final class_2338 pos2;

    public Box(class_2338 pos1, class_2338 pos2) {
        this.pos1 = pos1;
        this.pos2 = pos2;
    }

    public class_2338 getPos1() {
        return pos1;
    }

    public class_2338 getPos2() {
        return pos2;
    }

    public boolean containsPos(class_2338 pos) {
        return between(pos.method_10263(), pos1.method_10263(), pos2.method_10263())
            && between(pos.method_10264(), pos1.method_10264(), pos2.method_10264())
            && between(pos.method_10260(), pos1.method_10260(), pos2.method_10260());
    }

    private static boolean between(int value, int first, int second) {
        return value >= Math.min(first, second) && value <= Math.max(first, second);
    }
}
