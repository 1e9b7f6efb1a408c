/*
 * Connects build requests to the server. It registers the payload type and codec for
 * client-to-server traffic before the receiver that uses them, and hands each received payload to
 * BuilderManager.handle along with the sending player. On disconnect it removes that player's
 * access record and cooldown entry, so neither map keeps entries for players who have left.
 */
package dev.dortenor;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public final class ModNetworking {
    private ModNetworking() {
    }

    public static void initialize() {
        PayloadTypeRegistry.playC2S().register(BuildRequestPayload.ID, BuildRequestPayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(BuildRequestPayload.ID,
            (payload, context) -> BuilderManager.handle(context.player(), payload));
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            BuilderAccessTracker.clear(handler.field_14140.method_5667());
            BuilderManager.clearPlayer(handler.field_14140.method_5667());
        });
    }
}
