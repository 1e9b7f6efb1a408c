// Stand-in for Minecraft's block type class_5544, one that PlacementSafety excludes.
package net.minecraft;

public class class_5544 extends class_2248 {
    public class_5544(class_4970.class_2251 settings) {
        super(settings);
    }
}
