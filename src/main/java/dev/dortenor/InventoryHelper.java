/*
 * Searches a player's inventory for an item that places a given block. findMatchingStack checks
 * slots 0 to 35 in order and returns the first non-empty stack whose block item places exactly
 * that block, or null if none does. hasBlock also counts creative players as always having the
 * block.
 */
package dev.dortenor;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_2248;

public final class InventoryHelper {
    private InventoryHelper() {
    }

    public static boolean hasBlock(class_1657 player, class_2248 block) {
        return player.method_68878() || findMatchingStack(player, block) != null;
    }

    public static class_1799 findMatchingStack(class_1657 player, class_2248 block) {
        class_1661 inventory = player.method_31548();
        // Main inventory slots, hotbar included.
        for (int slot = 0; slot < 36; slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (!stack.method_7960() && stack.method_7909() instanceof class_1747 blockItem && blockItem.method_7711() == block) {
                return stack;
            }
        }
        return null;
    }
}
