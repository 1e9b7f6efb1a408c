// Stand-in for Minecraft's PacketCodecs: a length-prefixed UTF-8 string.
package net.minecraft;

import java.nio.charset.StandardCharsets;

public final class class_9135 {
    public static class_9139<class_9129, String> method_56364(int maxLength) {
        return new class_9139<>((buf, text) -> {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            // The stub writes a four-byte length rather than Minecraft's VarInt, and never checks
            // length on write.
            buf.bytes.putInt(bytes.length).put(bytes);
        }, buf -> {
            byte[] bytes = new byte[buf.bytes.getInt()];
            buf.bytes.get(bytes);
            String text = new String(bytes, StandardCharsets.UTF_8);
            if (text.length() > maxLength) {
                throw new IllegalArgumentException("String too long: " + text.length() + " > " + maxLength);
            }
            return text;
        });
    }
}
