/*
 * Runs whole client build sessions against a Litematica placement with the key held, then checks
 * the chat messages, the blocks placed and the materials taken.
 */
package dev.dortenor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.dortenor.Scene;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2561;

import org.junit.jupiter.api.Test;

class ClientInputHandlerTest {
    private static final class_2338 ORIGIN = new class_2338(2, 64, 2);

    @Test
    void heldUseBuildsPlacementUntilNothingIsLeft() {
        Scene scene = new Scene().give("stone", 4).give("oak_stairs", 4);
        Scene.place(ORIGIN, "minecraft:stone", "minecraft:stone", "minecraft:oak_stairs[facing=north]");

        // Four stones and four stairs cover the row, so the session ends with no_buildable. Each
        // placed block costs one item, leaving 2 stones and 3 stairs.
        assertEquals(List.of("message.dortenor.linked", "message.dortenor.no_buildable"), play(scene, "message.dortenor.no_buildable"));
        assertEquals(Scene.state("minecraft:stone"), scene.world.method_8320(ORIGIN));
        assertEquals(Scene.state("minecraft:stone"), scene.world.method_8320(ORIGIN.method_10069(1, 0, 0)));
        assertEquals(Scene.state("minecraft:oak_stairs[facing=north]"), scene.world.method_8320(ORIGIN.method_10069(2, 0, 0)));
        assertEquals(2, scene.player.method_31548().method_5438(0).method_7947());
        assertEquals(3, scene.player.method_31548().method_5438(1).method_7947());
    }

    @Test
    void missingBlockSaysNoMaterials() {
        Scene scene = new Scene().give("stone", 4);
        Scene.place(ORIGIN, "minecraft:glass");

        // Only stone is held but the placement wants glass, so the session stops with no_materials
        // and ORIGIN stays air.
        assertEquals(List.of("message.dortenor.linked", "message.dortenor.no_materials"), play(scene, "message.dortenor.no_materials"));
        assertEquals(Scene.state("minecraft:air"), scene.world.method_8320(ORIGIN));
    }

    /**
     * Holds the use key, using the block every 4 ticks as the game does, until the last message
     * has the given key; returns the keys of all messages shown.
     */
    private static List<String> play(Scene scene, String lastKey) {
        // Stops after 400 ticks even if lastKey never appears, so a stuck session fails the
        // asserts instead of hanging.
        for (int tick = 0; tick < 400 && !scene.player.messages.stream().anyMatch(message -> message.key().equals(lastKey)); tick++) {
            scene.world.time++;
            // Tick 0 uses the builder before the first client tick, and every fourth tick repeats
            // the use.
            if (tick % 4 == 0) {
                scene.use();
            }
            scene.tick();
        }
        return scene.player.messages.stream().map(class_2561::key).toList();
    }
}
