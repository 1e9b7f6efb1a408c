// Stand-in for Minecraft's PlayerInventory: 36 main slots, slot 0 in the hand.
package net.minecraft;

import java.util.Arrays;

public final class class_1661 {
    public final class_1799[] slots = new class_1799[36];

    public class_1661() {
        Arrays.fill(slots, class_1799.field_8037);
    }

    public class_1799 method_5438(int slot) {
        return slots[slot];
    }

    public void method_5431() {
    }

    @Override
    public String toString() {
        return Arrays.toString(slots);
    }
}
