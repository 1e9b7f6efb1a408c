// Stand-in for Minecraft's BlockPos, with its packed long form as the wire codec.
package net.minecraft;

public record class_2338(int x, int y, int z) {
    public static final class_9139<class_9129, class_2338> field_48404 = new class_9139<>(
        (buf, pos) -> buf.bytes.putLong(pos.method_10063()),
        buf -> {
            long packed = buf.bytes.getLong();
            return new class_2338((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
        });

    public int method_10263() {
        return x;
    }

    public int method_10264() {
        return y;
    }

    public int method_10260() {
        return z;
    }

    public class_2338 method_10069(int dx, int dy, int dz) {
        return new class_2338(x + dx, y + dy, z + dz);
    }

    public class_2338 method_10062() {
        return this;
    }

    public long method_10063() {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL;
    }

    /**
     * This prints the three numbers separated by spaces; the game's BlockPos prints named fields
     * in braces.
     */
    @Override
    public String toString() {
        return x + " " + y + " " + z;
    }
}
