// Stand-in for Minecraft's PlayerEntity: position, world, game mode, inventory and the messages shown.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_1657 {
    private final UUID uuid = UUID.randomUUID();
    private final class_1661 inventory = new class_1661();
    public final List<class_2561> messages = new ArrayList<>();
    public class_1937 world;
    public class_243 pos;
    public boolean alive = true;
    public boolean spectator;
    public boolean creative;

    public class_1657(class_1937 world, class_243 pos) {
        this.world = world;
        this.pos = pos;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1937 method_73183() {
        return world;
    }

    public boolean method_5805() {
        return alive;
    }

    public boolean method_7325() {
        return spectator;
    }

    public boolean method_68878() {
        return creative;
    }

    public double method_5707(class_243 other) {
        double dx = pos.field_1352 - other.field_1352;
        double dy = pos.field_1351 - other.field_1351;
        double dz = pos.field_1350 - other.field_1350;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Always true here; the game's server player refuses spots under spawn protection or outside
     * the world border.
     */
    public boolean method_36971(class_1937 world, class_2338 pos) {
        return true;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    /**
     * The message is only stored, whatever the overlay flag.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
    }
}
