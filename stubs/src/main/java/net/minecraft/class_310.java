// Stand-in for Minecraft's MinecraftClient: player, world, open screen, options and crosshair target.
package net.minecraft;

public final class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public final class_315 field_1690 = new class_315();
    public class_1657 field_1724;
    public class_1937 field_1687;
    public Object field_1755;
    public Object field_1765;

    public static class_310 method_1551() {
        return INSTANCE;
    }
}
