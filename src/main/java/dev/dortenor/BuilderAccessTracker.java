/*
 * Remembers, for each player, which builder block they last interacted with and the world time of
 * that interaction. A build request is accepted only shortly after the same player touched that
 * same block. DorteNorBlock records entries, BuilderManager checks them and disconnect handling
 * clears them. A newer interaction replaces the older one, because there is one entry per player.
 */
package dev.dortenor;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1657;
import net.minecraft.class_2338;

public final class BuilderAccessTracker {
    private static final long INTERACTION_GRACE_TICKS = 12L;
    private static final Map<UUID, Access> RECENT_INTERACTIONS = new ConcurrentHashMap<>();

    private BuilderAccessTracker() {
    }

    public static void record(class_1657 player, class_2338 builderPos) {
        RECENT_INTERACTIONS.put(player.method_5667(), new Access(builderPos.method_10062(), player.method_73183().method_75260()));
    }

    public static boolean isRecent(class_1657 player, class_2338 builderPos) {
        Access access = RECENT_INTERACTIONS.get(player.method_5667());
        if (access == null || !access.builderPos.equals(builderPos)) {
            return false;
        }
        long age = player.method_73183().method_75260() - access.worldTime;
        // Example: if the interaction was recorded at time 100, checks at 100 through 112 pass and
        // 113 fails; a negative age fails too.
        return age >= 0L && age <= INTERACTION_GRACE_TICKS;
    }

    public static void clear(UUID playerId) {
        RECENT_INTERACTIONS.remove(playerId);
    }

    private record Access(class_2338 builderPos, long worldTime) {
    }
}
