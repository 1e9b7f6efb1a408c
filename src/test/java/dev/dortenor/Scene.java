/*
 * Builds the shared fixture for the mod's tests. The static block starts the mod and its client
 * part once, when the class is first used. Each new Scene then resets the shared config, the
 * placement list and the key state, and puts a builder, a player and the crosshair into a fresh
 * world. Tests fill the inventory with give, open access with use, send build requests with send
 * and advance the client with tick. state, place and row turn text into block states and
 * Litematica placements.
 */
package dev.dortenor;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.dortenor.client.DorteNorClient;
import fi.dy.masa.litematica.data.DataManager;
import fi.dy.masa.litematica.schematic.container.LitematicaBlockStateContainer;
import fi.dy.masa.litematica.schematic.placement.SchematicPlacement;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2259;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_7923;

/**
 * A server world with a Schematic Builder, a player aiming at it from near by, and the mod
 * started once as Fabric Loader starts it, with Litematica, MaLiLib and the printer loaded.
 */
public final class Scene {
    public final class_3218 world = new class_3218();
    public final class_3222 player = new class_3222(world, null);
    public final class_310 client = class_310.method_1551();
    /**
     * Set by moveBuilder; use and send both act on this position.
     */
    public class_2338 builder;
    /**
     * Next slot for give, so chained give calls fill slots 0, 1 and 2 in call order.
     */
    private int slot;

    static {
        try {
            // configDir and the mod list are set before the initializers below run, so those
            // initializers see them.
            FabricLoader.getInstance().configDir = Files.createTempDirectory("dortenor");
        } catch (IOException exception) {
            throw new IllegalStateException(exception);
        }
        FabricLoader.getInstance().loadedMods.addAll(List.of("dortenor", "litematica", "malilib", "litematica_printer"));
        new DorteNorMod().onInitialize();
        new DorteNorClient().onInitializeClient();
    }

    public Scene() {
        // BuilderConfig.get() holds state shared across tests, and other tests change these
        // values, so each scene restores 4 and 8.
        BuilderConfig.get().buildIntervalTicks = 4;
        BuilderConfig.get().builderRadius = 8;
        // DataManager keeps one static placement manager. Without this clear, placements from
        // earlier scenes would still be found.
        DataManager.getSchematicPlacementManager().getAllSchematicsPlacements().clear();
        world.time = 100L;
        moveBuilder(new class_2338(0, 64, 0));
        client.field_1724 = player;
        client.field_1687 = world;
        // A tick with the key released ends the session that an earlier scene left.
        client.field_1690.field_1904.pressed = false;
        tick();
        // The key then stays pressed, which the printer pause and the play loop in the client
        // tests rely on.
        client.field_1690.field_1904.pressed = true;
    }

    /**
     * Puts the builder at pos, under the crosshair, with the player 1.5 blocks east of its centre.
     */
    public void moveBuilder(class_2338 pos) {
        builder = pos;
        world.method_8652(pos, ModBlocks.SCHEMATIC_BUILDER.method_9564(), 3);
        // For a builder at the origin this is (1.5, 64.5, 0.5), the spot that
        // InprimCompatibilityTest moves the player back to.
        player.pos = new class_243(pos.method_10263() + 1.5D, pos.method_10264() + 0.5D, pos.method_10260() + 0.5D);
        client.field_1765 = new class_3965(pos);
    }

    public Scene give(String block, int count) {
        // Writes a stack of count, taken from the field_41178 entry for minecraft:block, into the
        // current slot, then advances slot.
        player.method_31548().slots[slot++] = new class_1799(class_7923.field_41178.get(class_2960.method_60655("minecraft", block)), count);
        return this;
    }

    public void use() {
        // Always hands over the stack in slot 0, so the item a test wants held must be given
        // first.
        world.method_8320(builder).use(player.method_31548().method_5438(0), world, player, class_1268.field_5808, new class_3965(builder));
    }

    public void send(class_2338 target, String state) {
        // The state travels as unparsed text; parsing it happens where the payload is handled.
        ClientPlayNetworking.send(new BuildRequestPayload(builder, target, state));
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.listeners().forEach(listener -> listener.onEndTick(client));
    }

    public long events(String kind) {
        // Counts events whose text starts with kind, for example 6 for "particle" after one
        // successful build.
        return world.events.stream().filter(event -> event.startsWith(kind)).count();
    }

    public static class_2680 state(String text) {
        try {
            // Bad state text throws CommandSyntaxException, which is rethrown unchecked so that
            // callers need no throws clause.
            return class_2259.method_41957(class_7923.field_41175, text, false).comp_622();
        } catch (CommandSyntaxException exception) {
            throw new IllegalArgumentException(exception);
        }
    }

    /**
     * A placement of one sub-region, "main", holding the states in a row along x.
     */
    public static SchematicPlacement place(class_2338 origin, String... states) {
        SchematicPlacement placement = new SchematicPlacement("Test", origin);
        placement.addSubRegion("main", new class_2338(0, 0, 0), row(states));
        DataManager.getSchematicPlacementManager().addSchematicPlacement(placement);
        return placement;
    }

    public static LitematicaBlockStateContainer row(String... states) {
        // Sized states.length by 1 by 1: row("minecraft:stone", "minecraft:dirt") holds stone at x
        // 0 and dirt at x 1.
        LitematicaBlockStateContainer container = new LitematicaBlockStateContainer(states.length, 1, 1);
        for (int x = 0; x < states.length; x++) {
            container.set(x, 0, 0, state(states[x]));
        }
        return container;
    }
}
