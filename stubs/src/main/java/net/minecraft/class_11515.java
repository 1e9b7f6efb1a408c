// Stand-in for Minecraft's chunk render layers.
package net.minecraft;

public final class class_11515 {
    public static final class_11515 field_60926 = new class_11515();
}
