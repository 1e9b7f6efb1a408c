// Stand-in for Minecraft's block type class_2530, one that PlacementSafety excludes.
package net.minecraft;

public class class_2530 extends class_2248 {
    public class_2530(class_4970.class_2251 settings) {
        super(settings);
    }
}
