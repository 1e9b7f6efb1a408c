/*
 * Validates build requests from clients and places one block for each accepted request. handle()
 * drops the request unless the player is alive and not spectating and their cooldown has passed.
 * The builder block must exist and have been interacted with recently, and the player must stand
 * near it. The target must be in range, loaded, inside the world border and modifiable by the
 * player, and the requested state must parse and pass PlacementSafety. Only then does it take a
 * matching item (not for creative players), set the block and play the effects. The cooldown map
 * is shared across requests and cleared per player on disconnect.
 */
package dev.dortenor;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1799;
import net.minecraft.class_2259;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_7924;

public final class BuilderManager {
    /**
     * Players must be within 6 blocks of the builder block's center; the distance is compared
     * squared, so no square root is needed.
     */
    private static final double MAX_PLAYER_DISTANCE_SQUARED = 6.0D * 6.0D;
    /**
     * Holds the tick of each player's last request that passed validation; it is written before
     * the block is set, so a failed placement still starts the cooldown.
     */
    private static final Map<UUID, Long> LAST_BUILD_TICK = new ConcurrentHashMap<>();

    private BuilderManager() {
    }

    public static void clearPlayer(UUID playerId) {
        LAST_BUILD_TICK.remove(playerId);
    }

    public static void handle(class_3222 player, BuildRequestPayload payload) {
        if (!player.method_5805() || player.method_7325()) {
            return;
        }

        class_3218 world = player.method_51469();
        class_2338 builderPos = payload.builderPos();
        class_2338 targetPos = payload.targetPos();
        BuilderConfig config = BuilderConfig.get();

        long now = world.method_75260();
        // Far enough in the past that the first request passes, without overflowing the subtraction.
        long previous = LAST_BUILD_TICK.getOrDefault(player.method_5667(), Long.MIN_VALUE / 2);
        // Example: with the default interval of 4 and a last build at tick 100, requests at ticks
        // 101 to 103 are dropped and tick 104 goes on.
        if (now - previous < config.buildIntervalTicks) {
            return;
        }

        // The radius check squares in long arithmetic so the product cannot overflow int; shifting
        // the target's X and Z right by 4 gives the chunk coordinates for the loaded check.
        if (!world.method_8320(builderPos).method_27852(ModBlocks.SCHEMATIC_BUILDER)
            || !BuilderAccessTracker.isRecent(player, builderPos)
            || player.method_5707(class_243.method_24953(builderPos)) > MAX_PLAYER_DISTANCE_SQUARED
            || targetPos.equals(builderPos)
            || squaredDistance(builderPos, targetPos) > (long) config.builderRadius * config.builderRadius
            || !world.method_8393(targetPos.method_10263() >> 4, targetPos.method_10260() >> 4)
            || !world.method_24794(targetPos)
            || !world.method_8621().method_11952(targetPos)
            || !player.method_36971(world, targetPos)) {
            return;
        }

        class_2680 expected = parseState(world, payload.expectedState());
        if (expected == null
            || !PlacementSafety.isSupported(expected)
            || !expected.method_26184(world, targetPos)
            || !world.method_8628(expected, targetPos, class_3726.method_16195(player))) {
            return;
        }

        // Reading the current state first lets the method skip requests that would change nothing,
        // and it keeps the old state for the rollback below.
        class_2680 previousState = world.method_8320(targetPos);
        if (previousState.equals(expected)) {
            return;
        }
        // Targets that hold a block entity or have negative hardness are never replaced.
        if (previousState.method_31709()
            || previousState.method_26214(world, targetPos) < 0.0F) {
            return;
        }

        // Creative players use the empty stack and consume nothing; other players need a block
        // item for the expected block in their 36 main slots.
        class_1799 material = player.method_68878() ? class_1799.field_8037 : InventoryHelper.findMatchingStack(player, expected.method_26204());
        if (!player.method_68878() && material == null) {
            return;
        }

        LAST_BUILD_TICK.put(player.method_5667(), now);
        // If setting the block fails or the world ends up holding a different state, the previous
        // state is written back with flags 19 instead of 3, and nothing is consumed.
        if (!world.method_8652(targetPos, expected, 3)
            || !world.method_8320(targetPos).equals(expected)) {
            world.method_8652(targetPos, previousState, 19);
            return;
        }

        if (!player.method_68878()) {
            // The item is consumed only after a confirmed placement, and the inventory is marked
            // as changed afterwards.
            material.method_7934(1);
            player.method_31548().method_5431();
        }
        playEffects(world, builderPos, targetPos, config);
    }

    private static class_2680 parseState(class_3218 world, String serialized) {
        // Null strings, strings longer than 512 characters and any string the block-state parser
        // rejects all yield null, which handle() treats as a rejection.
        if (serialized == null || serialized.length() > 512) {
            return null;
        }
        try {
            return class_2259.method_41957(world.method_30349().method_30530(class_7924.field_41254), serialized, false).comp_622();
        } catch (CommandSyntaxException exception) {
            return null;
        }
    }

    /**
     * Coordinates are widened to long before subtracting, so extreme positions cannot overflow
     * int.
     */
    private static long squaredDistance(class_2338 first, class_2338 second) {
        long dx = (long) first.method_10263() - second.method_10263();
        long dy = (long) first.method_10264() - second.method_10264();
        long dz = (long) first.method_10260() - second.method_10260();
        return dx * dx + dy * dy + dz * dz;
    }

    private static void playEffects(class_3218 world, class_2338 builderPos, class_2338 targetPos, BuilderConfig config) {
        if (config.showParticles) {
            class_243 from = class_243.method_24953(builderPos);
            class_243 to = class_243.method_24953(targetPos);
            // Places six particles evenly along the line, from one sixth of the way to the target
            // itself; step 3 is the midpoint.
            for (int step = 1; step <= 6; step++) {
                double amount = step / 6.0D;
                class_243 point = from.method_35590(to, amount);
                world.method_65096(class_2398.field_29644, point.field_1352, point.field_1351, point.field_1350, 1, 0.025D, 0.025D, 0.025D, 0.0D);
            }
        }
        if (config.playBuildSound) {
            world.method_8396(null, targetPos, class_3417.field_26940, class_3419.field_15245, 0.35F, 1.25F);
        }
    }
}
