/*
 * Checks when the mod stops the litematica_printer mod from running, comparing
 * InprimCompatibility.shouldPausePrinter with the results of calling both printer mixins' handlers
 * directly. A fresh Scene is paused. Switching off the config flag, releasing the key, moving the
 * player away or removing the printer mod each unpause it.
 */
package dev.dortenor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.dortenor.BuilderConfig;
import dev.dortenor.Scene;
import dev.dortenor.client.mixin.InprimActionHandlerMixin;
import dev.dortenor.client.mixin.InprimPrinterMixin;

import java.lang.reflect.Method;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_243;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class InprimCompatibilityTest {
    @Test
    void printerPausesOnlyWhileBuilderIsInUse() throws Exception {
        Scene scene = new Scene();
        assertPaused(true);

        BuilderConfig.get().pauseInprimWhileUsingBuilder = false;
        assertPaused(false);
        BuilderConfig.get().pauseInprimWhileUsingBuilder = true;

        scene.client.field_1690.field_1904.pressed = false;
        assertPaused(false);
        scene.client.field_1690.field_1904.pressed = true;

        scene.player.pos = new class_243(7.0D, 64.5D, 0.5D);
        assertPaused(false);
        scene.player.pos = new class_243(1.5D, 64.5D, 0.5D);

        // initialize runs again after each change to loadedMods, so that shouldPausePrinter works
        // from the new mod list.
        FabricLoader.getInstance().loadedMods.remove("litematica_printer");
        InprimCompatibility.initialize(FabricLoader.getInstance());
        assertPaused(false);
        FabricLoader.getInstance().loadedMods.add("litematica_printer");
        InprimCompatibility.initialize(FabricLoader.getInstance());
        assertPaused(true);
    }

    private static void assertPaused(boolean paused) throws Exception {
        assertEquals(paused, InprimCompatibility.shouldPausePrinter());
        // Both callbacks are cancellable. A paused printer tick is cancelled with FALSE as its
        // return value, while an unpaused one keeps null.
        CallbackInfoReturnable<Boolean> printerTick = new CallbackInfoReturnable<>("onGameTick", true);
        inject(new InprimPrinterMixin() { }, printerTick);
        assertEquals(paused, printerTick.isCancelled());
        assertEquals(paused ? Boolean.FALSE : null, printerTick.getReturnValue());
        CallbackInfo actionTick = new CallbackInfo("onGameTick", true);
        inject(new InprimActionHandlerMixin() { }, actionTick);
        assertEquals(paused, actionTick.isCancelled());
    }

    /**
     * Calls the mixin's @Inject handler as Mixin calls it at the head of the printer's tick.
     */
    private static void inject(Object mixin, CallbackInfo callback) throws Exception {
        // The argument is an anonymous subclass, so its superclass is the mixin itself; each
        // @Inject method there is called with only the callback.
        for (Method method : mixin.getClass().getSuperclass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(Inject.class)) {
                method.setAccessible(true);
                method.invoke(mixin, callback);
            }
        }
    }
}
