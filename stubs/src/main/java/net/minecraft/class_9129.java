// Stand-in for Minecraft's RegistryByteBuf.
package net.minecraft;

import java.nio.ByteBuffer;

public final class class_9129 {
    public final ByteBuffer bytes = ByteBuffer.allocate(4096);
}
