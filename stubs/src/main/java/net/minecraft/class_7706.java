// Stand-in for Minecraft's ItemGroups: the creative item group that the builder joins.
package net.minecraft;

public final class class_7706 {
    public static final class_2960 field_40197 = class_2960.method_60655("minecraft", "functional_blocks");
}
