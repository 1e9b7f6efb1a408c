/*
 * Defines the builder block, whose only behaviour when used is to record who used it. The
 * interaction with an item and the interaction with an empty hand both go through
 * beginInteraction. On the server, for a living player who is not a spectator, it stores the
 * player and position in BuilderAccessTracker, which opens the short window in which
 * BuilderManager accepts requests for this block. Both paths return the same result whether or not
 * anything was recorded.
 */
package dev.dortenor;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

public final class DorteNorBlock extends class_2248 {
    public DorteNorBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected class_1269 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos,
        class_1657 player, class_1268 hand, class_3965 hit) {
        return beginInteraction(world, pos, player);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return beginInteraction(world, pos, player);
    }

    private static class_1269 beginInteraction(class_1937 world, class_2338 pos, class_1657 player) {
        if (!world.method_8608() && player.method_5805() && !player.method_7325()) {
            BuilderAccessTracker.record(player, pos);
        }
        return class_1269.field_5812;
    }
}
