// Stand-in for Minecraft's BlockState: a block and its property values, turned by mirrors and rotations.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public record class_2680(class_2248 block, Map<String, String> properties) {
    private static final List<String> HORIZONTAL = List.of("north", "east", "south", "west");

    public class_2248 method_26204() {
        return block;
    }

    /**
     * Only the plain air block counts here, while Minecraft also counts cave air and void air.
     */
    public boolean method_26215() {
        return block == class_7923.block("air");
    }

    public boolean method_31709() {
        return block instanceof class_2343;
    }

    public boolean method_27852(class_2248 other) {
        return block == other;
    }

    /**
     * Always true in this stub; in Minecraft the block decides, so a door, for one, needs a solid
     * block below it.
     */
    public boolean method_26184(class_1937 world, class_2338 pos) {
        return true;
    }

    public float method_26214(class_1937 world, class_2338 pos) {
        return block.settings.hardness;
    }

    public class_2680 method_26185(class_2415 mirror) {
        String facing = properties.get("facing");
        if (facing == null || mirror == class_2415.field_11302) {
            return this;
        }
        // Left-right flips z (north and south), front-back flips x (east and west).
        boolean alongZ = facing.equals("north") || facing.equals("south");
        return alongZ == (mirror == class_2415.field_11300) ? method_26186(class_2470.field_11464) : this;
    }

    public class_2680 method_26186(class_2470 rotation) {
        String facing = properties.get("facing");
        if (facing == null || !HORIZONTAL.contains(facing)) {
            return this;
        }
        Map<String, String> turned = new TreeMap<>(properties);
        turned.put("facing", HORIZONTAL.get((HORIZONTAL.indexOf(facing) + rotation.ordinal()) % 4));
        return new class_2680(block, turned);
    }

    public class_1269 use(class_1799 stack, class_1937 world, class_1657 player, class_1268 hand, class_3965 hit) {
        class_1269 result = stack.method_7960() ? class_1269.field_5811 : block.method_55765(stack, this, world, hit.method_17777(), player, hand, hit);
        return result == class_1269.field_5811 ? block.method_55766(this, world, hit.method_17777(), player, hit) : result;
    }

    @Override
    public String toString() {
        return class_2259.method_9685(this);
    }
}
