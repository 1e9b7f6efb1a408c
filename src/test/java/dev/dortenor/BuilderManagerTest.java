/*
 * Exercises the server side of the Schematic Builder through Scene: a use of the builder block,
 * followed by a BuildRequestPayload sent from the client, may place one block. The tests cover a
 * build that succeeds, a creative build with an empty inventory, many requests that must change
 * nothing, per-player state being forgotten on disconnect, and the builder item's creative group
 * entry.
 */
package dev.dortenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3244;
import net.minecraft.class_3965;
import net.minecraft.class_7706;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class BuilderManagerTest {
    private static final class_2338 TARGET = new class_2338(3, 64, 2);

    @Test
    void usedBuilderPlacesRequestedBlockAndTakesOneItem() {
        // Two stones go into slot 0, the slot that use() holds. One build leaves 1 stone and
        // records six particle events and one sound.
        Scene scene = new Scene().give("stone", 2);
        scene.use();
        scene.send(TARGET, "minecraft:stone");

        assertEquals(Scene.state("minecraft:stone"), scene.world.method_8320(TARGET));
        assertEquals(1, scene.player.method_31548().method_5438(0).method_7947());
        assertEquals(6, scene.events("particle"));
        assertEquals(1, scene.events("sound"));
    }

    @Test
    void creativePlayerBuildsWithoutMaterial() {
        Scene scene = new Scene();
        scene.player.creative = true;
        scene.use();
        scene.send(TARGET, "minecraft:glass");
        assertEquals(Scene.state("minecraft:glass"), scene.world.method_8320(TARGET));
    }

    @Test
    void rejectedRequestsLeaveWorldAndInventoryAlone() {
        // Each case sets up one reason to refuse and then sends one request. Here 13 ticks pass
        // between the use and the request.
        assertRejected(scene -> {
            scene.use();
            scene.world.time += 13;
        }, TARGET, "minecraft:stone");
        // The request to (3,64,3) succeeds; the second one comes with no tick in between, inside a
        // buildIntervalTicks of 4.
        assertRejected(scene -> {
            scene.use();
            scene.send(new class_2338(3, 64, 3), "minecraft:stone");
        }, TARGET, "minecraft:stone");
        // After the use, the player stands at x 7, where Scene had placed them 1.5 blocks from the
        // builder.
        assertRejected(scene -> {
            scene.use();
            scene.player.pos = new class_243(7.0D, 64.5D, 0.5D);
        }, TARGET, "minecraft:stone");
        // x 9 is one past the builderRadius of 8 that Scene sets around the builder at the origin.
        assertRejected(Scene::use, new class_2338(9, 64, 0), "minecraft:stone");
        assertRejected(scene -> {
            scene.moveBuilder(new class_2338(0, -63, 0));
            scene.use();
        }, new class_2338(0, -65, 0), "minecraft:stone");
        // These four are an unknown id, air, a door and a chest; PlacementSafetyTest also refuses
        // the last three.
        assertRejected(Scene::use, TARGET, "minecraft:unknown");
        assertRejected(Scene::use, TARGET, "minecraft:air");
        assertRejected(Scene::use, TARGET, "minecraft:oak_door");
        assertRejected(Scene::use, TARGET, "minecraft:chest");
        // A target that already holds bedrock, and then one that holds a chest, must stay as it
        // is.
        assertRejected(scene -> {
            scene.world.method_8652(TARGET, Scene.state("minecraft:bedrock"), 3);
            scene.use();
        }, TARGET, "minecraft:stone");
        assertRejected(scene -> {
            scene.world.method_8652(TARGET, Scene.state("minecraft:chest"), 3);
            scene.use();
        }, TARGET, "minecraft:stone");
        // The player holds stone, a door and a chest but no glass, and is not creative.
        assertRejected(Scene::use, TARGET, "minecraft:glass");
        // Uses that open no grace window: on a client world, and by a spectator.
        assertRejected(scene -> scene.world.method_8320(scene.builder)
            .use(class_1799.field_8037, new class_1937(true), scene.player, class_1268.field_5808, new class_3965(scene.builder)), TARGET, "minecraft:stone");
        assertRejected(scene -> {
            scene.player.spectator = true;
            scene.use();
            scene.player.spectator = false;
        }, TARGET, "minecraft:stone");
    }

    /**
     * Compares the target block and the inventory as text before and after the request, so a
     * change in either one fails. Events are cleared after setUp, so only what send caused is
     * counted.
     */
    private static void assertRejected(Consumer<Scene> setUp, class_2338 target, String state) {
        Scene scene = new Scene().give("stone", 4).give("oak_door", 1).give("chest", 1);
        setUp.accept(scene);
        String before = scene.world.method_8320(target) + " " + scene.player.method_31548();
        scene.world.events.clear();
        scene.send(target, state);
        assertEquals(before, scene.world.method_8320(target) + " " + scene.player.method_31548(), state + " at " + target);
        assertTrue(scene.world.events.isEmpty());
    }

    @Test
    void disconnectForgetsAccessAndCooldown() {
        Scene scene = new Scene().give("stone", 4);
        scene.use();
        scene.send(TARGET, "minecraft:stone");
        ServerPlayConnectionEvents.DISCONNECT.listeners().forEach(listener -> listener.onPlayDisconnect(new class_3244(scene.player), new MinecraftServer()));
        assertFalse(BuilderAccessTracker.isRecent(scene.player, scene.builder));

        // The stones go from 4 to 3 on the first build. After the disconnect, a new use and an
        // immediate build leave 2, so the earlier interval no longer blocks the request.
        scene.use();
        scene.send(new class_2338(3, 64, 3), "minecraft:stone");
        assertEquals(2, scene.player.method_31548().method_5438(0).method_7947());
    }

    @Test
    void creativeGroupHoldsBuilderItem() {
        assertTrue(ItemGroupEvents.entries(class_7706.field_40197).contains(ModBlocks.SCHEMATIC_BUILDER_ITEM));
    }
}
