// Stand-in for Minecraft's BlockArgumentParser: block-state text, namespace:path[key=value,...].
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class class_2259 {
    /**
     * Here allowNbt is ignored, and neither NBT nor block tags are read.
     */
    public static class_7211 method_41957(class_2378<class_2248> registry, String text, boolean allowNbt) throws CommandSyntaxException {
        int open = text.indexOf('[');
        String name = open < 0 ? text : text.substring(0, open);
        int colon = name.indexOf(':');
        class_2248 block = registry.get(colon < 0 ? class_2960.method_60655("minecraft", name)
            : class_2960.method_60655(name.substring(0, colon), name.substring(colon + 1)));
        if (block == null) {
            throw new CommandSyntaxException("Unknown block " + name);
        }
        Map<String, String> values = new TreeMap<>(block.method_9564().properties());
        if (open >= 0) {
            if (!text.endsWith("]")) {
                throw new CommandSyntaxException("Unclosed properties in " + text);
            }
            for (String pair : text.substring(open + 1, text.length() - 1).split(",")) {
                String[] parts = pair.split("=", 2);
                if (parts.length != 2 || !block.properties.getOrDefault(parts[0], List.of()).contains(parts[1])) {
                    throw new CommandSyntaxException("Unknown property " + pair + " of " + name);
                }
                // A repeated key just overwrites here; the game rejects a property that is set
                // twice.
                values.put(parts[0], parts[1]);
            }
        }
        return new class_7211(new class_2680(block, values));
    }

    public static String method_9685(class_2680 state) {
        StringBuilder text = new StringBuilder(state.method_26204().toString());
        state.properties().forEach((name, value) -> text.append(text.indexOf("[") < 0 ? "[" : ",").append(name).append('=').append(value));
        return state.properties().isEmpty() ? text.toString() : text.append(']').toString();
    }

    public record class_7211(class_2680 comp_622) {
    }
}
