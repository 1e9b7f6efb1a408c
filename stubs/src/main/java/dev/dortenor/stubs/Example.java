// Start example: does the part of Fabric Loader, Mixin and the game for one scenario file (see README).
package dev.dortenor.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fi.dy.masa.litematica.data.DataManager;
import fi.dy.masa.litematica.schematic.container.LitematicaBlockStateContainer;
import fi.dy.masa.litematica.schematic.placement.SchematicPlacement;
import fi.dy.masa.litematica.schematic.placement.SubRegionPlacement;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2259;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class Example {
    private static final Gson GSON = new Gson();
    private static final Map<String, String> LANGUAGE = new HashMap<>();

    record Scenario(List<String> mods, int[] builder, double[] player, boolean creative, List<Stack> inventory,
        List<Block> blocks, List<Placement> placements, int ticks) {
    }

    record Stack(String block, int count) {
    }

    record Block(int[] pos, String state) {
    }

    record Placement(String name, int[] origin, int rotation, int mirror, List<Region> regions) {
    }

    record Region(String name, int[] offset, int rotation, int mirror, int[] size, List<Block> blocks) {
    }

    record Handler(Object mixin, Method method) {
    }

    public static void main(String[] args) throws Exception {
        Scenario scenario = GSON.fromJson(Files.readString(Path.of(args[0])), Scenario.class);

        // Fabric Loader: the mods, the config folder, then the entrypoints by name.
        JsonObject mod = resource("/fabric.mod.json");
        FabricLoader loader = FabricLoader.getInstance();
        // The mod list is just this mod's id plus the scenario's, whereas Fabric Loader discovers
        // mods by scanning the mods folder and classpath.
        loader.loadedMods.add(mod.get("id").getAsString());
        loader.loadedMods.addAll(scenario.mods());
        loader.configDir = Path.of("run", "config").toAbsolutePath();
        for (String id : loader.loadedMods) {
            JsonObject language = resource("/assets/" + id + "/lang/en_us.json");
            if (language != null) {
                language.entrySet().forEach(entry -> LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
            }
        }
        // Only the first main and the first client entrypoint run, whereas Fabric Loader runs
        // every entry listed under each key.
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        ((ModInitializer) create(entrypoints.getAsJsonArray("main").get(0).getAsString())).onInitialize();
        ((ClientModInitializer) create(entrypoints.getAsJsonArray("client").get(0).getAsString())).onInitializeClient();

        // Mixin: the handlers of the client mixins, each on an instance of its class.
        List<Handler> handlers = new ArrayList<>();
        for (JsonElement name : mod.getAsJsonArray("mixins")) {
            JsonObject config = resource("/" + name.getAsString());
            // Only each config's client array is read, whereas Mixin also applies the classes
            // listed under mixins.
            for (JsonElement mixinName : config.getAsJsonArray("client")) {
                Class<?> mixin = Class.forName(config.get("package").getAsString() + "." + mixinName.getAsString());
                Object instance = instantiate(mixin);
                for (Method method : mixin.getDeclaredMethods()) {
                    if (method.isAnnotationPresent(Inject.class)) {
                        method.setAccessible(true);
                        handlers.add(new Handler(instance, method));
                    }
                }
            }
        }

        // The game: the world, the player, the builder under the crosshair and the placements.
        class_3218 world = new class_3218();
        class_3222 player = new class_3222(world, new class_243(scenario.player()[0], scenario.player()[1], scenario.player()[2]));
        player.creative = scenario.creative();
        for (int slot = 0; slot < scenario.inventory().size(); slot++) {
            Stack stack = scenario.inventory().get(slot);
            player.method_31548().slots[slot] = new class_1799(class_7923.field_41178.get(id(stack.block())), stack.count());
        }
        for (Block block : scenario.blocks()) {
            world.method_8652(pos(block.pos()), state(block.state()), 3);
        }
        class_2338 builder = pos(scenario.builder());
        world.method_8652(builder, class_7923.field_41175.get(id("dortenor:schematic_builder")).method_9564(), 3);
        for (Placement placement : scenario.placements()) {
            SchematicPlacement schematic = new SchematicPlacement(placement.name(), pos(placement.origin()));
            schematic.rotation = class_2470.values()[placement.rotation()];
            schematic.mirror = class_2415.values()[placement.mirror()];
            for (Region region : placement.regions()) {
                LitematicaBlockStateContainer container = new LitematicaBlockStateContainer(region.size()[0], region.size()[1], region.size()[2]);
                for (Block block : region.blocks()) {
                    container.set(block.pos()[0], block.pos()[1], block.pos()[2], state(block.state()));
                }
                SubRegionPlacement subRegion = schematic.addSubRegion(region.name(), pos(region.offset()), container);
                subRegion.rotation = class_2470.values()[region.rotation()];
                subRegion.mirror = class_2415.values()[region.mirror()];
            }
            DataManager.getSchematicPlacementManager().addSchematicPlacement(schematic);
        }
        class_310 client = class_310.method_1551();
        class_3965 hit = new class_3965(builder);
        client.field_1724 = player;
        client.field_1687 = world;
        client.field_1765 = hit;
        client.field_1690.field_1904.pressed = true;
        System.out.println("Creative group " + class_7706.field_40197 + " holds " + ItemGroupEvents.entries(class_7706.field_40197));
        world.events.clear();

        for (int tick = 1; tick <= scenario.ticks(); tick++) {
            world.time++;
            // A held use key uses the block again every 4 ticks, with the stack in the hand.
            if (tick % 4 == 1) {
                world.method_8320(builder).use(player.method_31548().method_5438(0), world, player, class_1268.field_5808, hit);
            }
            ClientTickEvents.END_CLIENT_TICK.listeners().forEach(listener -> listener.onEndTick(client));
            List<String> cancelled = new ArrayList<>();
            // Each handler runs once per tick with only a fresh callback, whatever its target.
            // Mixin instead runs it inside the target method each time that method is called, and
            // a cancel there stops the target.
            for (Handler handler : handlers) {
                Method method = handler.method();
                String target = method.getAnnotation(Inject.class).method()[0];
                CallbackInfo callback = method.getParameterTypes()[0] == CallbackInfoReturnable.class
                    ? new CallbackInfoReturnable<Boolean>(target, true) : new CallbackInfo(target, true);
                method.invoke(handler.mixin(), callback);
                if (callback.isCancelled()) {
                    cancelled.add(method.getDeclaringClass().getSimpleName() + " cancels " + target);
                }
            }
            if (!cancelled.isEmpty()) {
                System.out.println("tick " + tick + ": printer paused: " + String.join(", ", cancelled));
            }
            for (Object request : ClientPlayNetworking.SENT) {
                System.out.println("tick " + tick + ": request " + request);
            }
            for (String event : world.events) {
                System.out.println("tick " + tick + ": " + event);
            }
            for (class_2561 message : player.messages) {
                System.out.println("tick " + tick + ": message \"" + String.format(LANGUAGE.getOrDefault(message.key(), message.key()), message.args()) + "\"");
            }
            ClientPlayNetworking.SENT.clear();
            world.events.clear();
            player.messages.clear();
        }
        System.out.println("Inventory: " + player.method_31548());
    }

    private static JsonObject resource(String name) throws Exception {
        try (InputStream stream = Example.class.getResourceAsStream(name)) {
            return stream == null ? null : GSON.fromJson(new InputStreamReader(stream, StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    private static Object create(String className) throws Exception {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    /**
     * A mixin class is abstract: a plain subclass, defined beside it, holds its handlers.
     */
    private static Object instantiate(Class<?> mixin) throws Exception {
        String parent = Type.getInternalName(mixin);
        ClassWriter writer = new ClassWriter(0);
        writer.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, parent + "$Applied", null, parent, null);
        MethodVisitor constructor = writer.visitMethod(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null);
        constructor.visitVarInsn(Opcodes.ALOAD, 0);
        constructor.visitMethodInsn(Opcodes.INVOKESPECIAL, parent, "<init>", "()V", false);
        constructor.visitInsn(Opcodes.RETURN);
        constructor.visitMaxs(1, 1);
        Class<?> applied = MethodHandles.privateLookupIn(mixin, MethodHandles.lookup()).defineClass(writer.toByteArray());
        return applied.getDeclaredConstructor().newInstance();
    }

    private static class_2960 id(String text) {
        String[] parts = text.split(":", 2);
        return class_2960.method_60655(parts[0], parts[1]);
    }

    private static class_2338 pos(int[] coordinates) {
        return new class_2338(coordinates[0], coordinates[1], coordinates[2]);
    }

    private static class_2680 state(String text) throws Exception {
        return class_2259.method_41957(class_7923.field_41175, text, false).comp_622();
    }
}
