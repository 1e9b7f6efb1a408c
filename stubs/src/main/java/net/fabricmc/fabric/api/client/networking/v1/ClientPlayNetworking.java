// Stand-in for Fabric API's ClientPlayNetworking: writes a payload with its codec, reads it back and hands it to the server's receiver.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class ClientPlayNetworking {
    public static final List<class_8710> SENT = new ArrayList<>();

    public static boolean canSend(class_8710.class_9154<?> id) {
        return ServerPlayNetworking.receiver(id) != null;
    }

    /**
     * Unlike Fabric, nothing goes over a network: the payload is encoded, decoded and handed at
     * once to the server receiver.
     */
    public static void send(class_8710 payload) {
        class_9139<class_9129, class_8710> codec = PayloadTypeRegistry.playC2S().codec(payload.method_56479());
        class_9129 buf = new class_9129();
        codec.encoder().accept(buf, payload);
        buf.bytes.flip();
        class_8710 received = codec.decoder().apply(buf);
        SENT.add(received);
        ServerPlayNetworking.receiver(payload.method_56479())
            .receive(received, new ServerPlayNetworking.Context((class_3222) class_310.method_1551().field_1724));
    }
}
