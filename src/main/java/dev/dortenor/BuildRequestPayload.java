/*
 * Carries one client-to-server build request made of the builder block's position, the target
 * position and the block state the client expects there, written as text. The codec writes and
 * reads the three fields in the order listed and rebuilds the record through its constructor.
 */
package dev.dortenor;

import net.minecraft.class_2338;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record BuildRequestPayload(class_2338 builderPos, class_2338 targetPos, String expectedState) implements class_8710 {
    public static final class_8710.class_9154<BuildRequestPayload> ID = new class_8710.class_9154<>(DorteNorMod.id("build_request"));
    /**
     * The 512 limit on the state string matches the length check in BuilderManager.parseState.
     */
    public static final class_9139<class_9129, BuildRequestPayload> CODEC = class_9139.method_56436(
        class_2338.field_48404, BuildRequestPayload::builderPos,
        class_2338.field_48404, BuildRequestPayload::targetPos,
        class_9135.method_56364(512), BuildRequestPayload::expectedState,
        BuildRequestPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
