// Stand-in for Minecraft's BlockEntityProvider: blocks that hold a block entity.
package net.minecraft;

public interface class_2343 {
}
