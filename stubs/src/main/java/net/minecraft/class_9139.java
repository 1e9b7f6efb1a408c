// Stand-in for Minecraft's PacketCodec: writes a value to a buffer and reads it back.
package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.Function;

public record class_9139<B, V>(BiConsumer<B, V> encoder, Function<B, V> decoder) {
    public static <B, C, T1, T2, T3> class_9139<B, C> method_56436(class_9139<? super B, T1> codec1, Function<C, T1> getter1,
        class_9139<? super B, T2> codec2, Function<C, T2> getter2, class_9139<? super B, T3> codec3, Function<C, T3> getter3,
        Function3<T1, T2, T3, C> constructor) {
        return new class_9139<>((buf, value) -> {
            codec1.encoder.accept(buf, getter1.apply(value));
            codec2.encoder.accept(buf, getter2.apply(value));
            codec3.encoder.accept(buf, getter3.apply(value));
        }, buf -> constructor.apply(codec1.decoder.apply(buf), codec2.decoder.apply(buf), codec3.decoder.apply(buf)));
    }

    public interface Function3<T1, T2, T3, R> {
        R apply(T1 first, T2 second, T3 third);
    }
}
