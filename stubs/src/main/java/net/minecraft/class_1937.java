// Stand-in for Minecraft's World: block states by position, time, and a log of what was set, spawned and played.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1937 {
    private final boolean client;
    private final Map<class_2338, class_2680> states = new HashMap<>();
    public final List<String> events = new ArrayList<>();
    public long time;

    public class_1937(boolean client) {
        this.client = client;
    }

    public boolean method_8608() {
        return client;
    }

    public long method_75260() {
        return time;
    }

    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, class_7923.block("air").method_9564());
    }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (state.equals(states.put(pos.method_10062(), state))) {
            return false;
        }
        events.add("set " + pos + " to " + state);
        return true;
    }

    public boolean method_8393(int chunkX, int chunkZ) {
        return true;
    }

    /**
     * The bounds are fixed here; the game takes them from the dimension's height.
     */
    public boolean method_24794(class_2338 pos) {
        return pos.method_10264() >= -64 && pos.method_10264() <= 319;
    }

    public class_2784 method_8621() {
        return new class_2784();
    }

    /**
     * Always true here; the game refuses a state whose collision shape would overlap an entity.
     */
    public boolean method_8628(class_2680 state, class_2338 pos, class_3726 context) {
        return true;
    }

    public class_5455 method_30349() {
        return new class_5455();
    }

    public void method_8396(class_1657 source, class_2338 pos, String sound, class_3419 category, float volume, float pitch) {
        events.add("sound " + sound + " at " + pos);
    }
}
