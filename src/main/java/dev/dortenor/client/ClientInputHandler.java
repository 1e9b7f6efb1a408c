/*
 * Runs the builder from the end of every client tick. While a key binding is held, no screen is
 * open and the crosshair targets a Schematic Builder within six blocks, it keeps one
 * BuilderSession for that builder, advances its scan, and sends a BuildRequestPayload for a chosen
 * candidate every buildIntervalTicks. Any failed condition drops the session, so the next use
 * starts a fresh scan. Status messages pass through a per-key cooldown so they are not repeated
 * every tick.
 */
package dev.dortenor.client;

import dev.dortenor.BuildRequestPayload;
import dev.dortenor.BuilderConfig;
import dev.dortenor.ModBlocks;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2259;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3965;

@Environment(EnvType.CLIENT)
public final class ClientInputHandler {
    /**
     * Compared with a squared distance, so no square root is needed.
     */
    private static final double MAX_PLAYER_DISTANCE_SQUARED = 6.0 * 6.0;
    private static final long MESSAGE_COOLDOWN_MILLIS = 4000L;
    private static final LitematicaIntegration LITEMATICA = new LitematicaIntegration();
    /**
     * Time each message key was last shown, used for the cooldown.
     */
    private static final Map<String, Long> LAST_MESSAGES = new HashMap<>();

    /**
     * Tied to one builder position; replaced when another builder is targeted.
     */
    private static BuilderSession session;
    private static int heldTicks;

    private ClientInputHandler() {
    }

    public static void initialize() {
        ClientTickEvents.END_CLIENT_TICK.register(ClientInputHandler::onEndTick);
    }

    private static void onEndTick(class_310 client) {
        // Any failed condition discards the session and resets the build interval counter.
        if (client.field_1724 == null || client.field_1687 == null || client.field_1755 != null || !client.field_1690.field_1904.method_1434()
                || !(client.field_1765 instanceof class_3965 hit) || !client.field_1687.method_8320(hit.method_17777()).method_27852(ModBlocks.SCHEMATIC_BUILDER)) {
            stop();
            return;
        }

        class_2338 builderPosition = hit.method_17777();
        if (client.field_1724.method_5707(class_243.method_24953(builderPosition)) > MAX_PLAYER_DISTANCE_SQUARED) {
            showMessage(client, "too_far", "message.dortenor.too_far");
            stop();
            return;
        }
        // Without server support the session is kept, so scanning resumes once sending becomes
        // possible.
        if (!ClientPlayNetworking.canSend(BuildRequestPayload.ID)) {
            showMessage(client, "server_required", "message.dortenor.server_required");
            return;
        }

        BuilderConfig config = BuilderConfig.get();
        // Targeting a different builder starts a new session with the current radius from the
        // config.
        if (session == null || !session.getBuilderPosition().equals(builderPosition)) {
            session = new BuilderSession(builderPosition, config.builderRadius, LITEMATICA);
            heldTicks = 0;
        }
        session.tickScan(client);
        // The key includes the placement id, so each linked placement has its own cooldown.
        if (session.consumeLinkedPlacementChanged() && session.getLinkedPlacement() != null) {
            LitematicaIntegration.PlacementTarget linked = session.getLinkedPlacement();
            showMessage(client, "linked:" + linked.placementId(), "message.dortenor.linked", linked.name());
        }

        if (!session.hasLinkedPlacement()) {
            showMessage(client, "no_schematic", "message.dortenor.no_schematic");
            return;
        }
        // heldTicks counts only ticks that reach this line; with buildIntervalTicks 5, requests go
        // out on the 5th, 10th and later such ticks.
        if (++heldTicks % config.buildIntervalTicks != 0) {
            return;
        }

        BuilderSession.Selection selection = session.selectRandomCandidate(client);
        if (selection.candidate() != null) {
            BuildCandidate candidate = selection.candidate();
            // The server receives the builder position, the target position and the expected state
            // as text from class_2259.method_9685.
            ClientPlayNetworking.send(new BuildRequestPayload(
                    builderPosition,
                    candidate.position(),
                    class_2259.method_9685(candidate.expectedState())
            ));
        } else if (selection.materialsMissing()) {
            showMessage(client, "no_materials", "message.dortenor.no_materials");
        } else if (session.isScanComplete() && !session.hasCandidates()) {
            showMessage(client, "no_buildable", "message.dortenor.no_buildable");
        }
    }

    private static void stop() {
        session = null;
        heldTicks = 0;
    }

    private static void showMessage(class_310 client, String key, String translationKey, Object... arguments) {
        long now = System.currentTimeMillis();
        // Default far in the past without overflowing the subtraction below
        long last = LAST_MESSAGES.getOrDefault(key, Long.MIN_VALUE / 2);
        if (now - last >= MESSAGE_COOLDOWN_MILLIS && client.field_1724 != null) {
            client.field_1724.method_7353(class_2561.method_43469(translationKey, arguments), true);
            LAST_MESSAGES.put(key, now);
        }
    }
}
