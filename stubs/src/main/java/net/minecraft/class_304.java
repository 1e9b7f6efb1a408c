// Stand-in for Minecraft's KeyBinding.
package net.minecraft;

public final class class_304 {
    public boolean pressed;

    public boolean method_1434() {
        return pressed;
    }
}
