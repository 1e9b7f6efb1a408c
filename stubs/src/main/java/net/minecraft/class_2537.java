// Stand-in for Minecraft's block type class_2537, one that PlacementSafety excludes.
package net.minecraft;

public class class_2537 extends class_2248 {
    public class_2537(class_4970.class_2251 settings) {
        super(settings);
    }
}
