// Stand-in for Minecraft's Registries, holding a few vanilla blocks with their block items.
package net.minecraft;

import java.util.List;
import java.util.function.Function;

public final class class_7923 {
    public static final class_2378<class_2248> field_41175 = new class_2378<>();
    public static final class_2378<class_1792> field_41178 = new class_2378<>();

    static {
        // All six get hardness 1.5 here, though in Minecraft air has 0, dirt 0.5 and glass 0.3.
        for (String path : List.of("air", "stone", "dirt", "glass", "oak_planks", "oak_stairs")) {
            register(path, 1.5F, class_2248::new);
        }
        block("oak_stairs").properties.put("facing", List.of("north", "east", "south", "west"));
        register("sand", 0.5F, class_2346::new);
        register("oak_door", 3.0F, class_2323::new);
        register("chest", 2.5F, class_2281::new);
        register("bedrock", -1.0F, class_2248::new);
    }

    private static void register(String path, float hardness, Function<class_4970.class_2251, class_2248> factory) {
        class_2960 id = class_2960.method_60655("minecraft", path);
        class_5321<class_2248> key = class_5321.method_29179(class_7924.field_41254, id);
        class_2248 block = class_2378.method_39197(field_41175, key, factory.apply(class_4970.class_2251.method_9637().method_63500(key).method_9629(hardness, hardness)));
        class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, id);
        class_2378.method_39197(field_41178, itemKey, new class_1747(block, new class_1792.class_1793().method_63686(itemKey)));
    }

    public static class_2248 block(String path) {
        return field_41175.get(class_2960.method_60655("minecraft", path));
    }
}
