/*
 * Skips the external class's onGameTick body on each client tick for which
 * InprimCompatibility.shouldPausePrinter() returns true. With @Pseudo and require = 0, a missing
 * target class or method does not stop loading.
 */
package dev.dortenor.client.mixin;

import dev.dortenor.client.InprimCompatibility;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Pseudo
@Mixin(targets = "me.aleksilassila.litematica.printer.ActionHandler", remap = false)
public abstract class InprimActionHandlerMixin {
    @Inject(method = "onGameTick", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void dortenor$pauseQueuedInprimActions(CallbackInfo callback) {
        if (InprimCompatibility.shouldPausePrinter()) {
            // This returns before any original code runs, so that tick's work is skipped. The
            // check repeats every tick, so work resumes on the first tick the pause is off.
            callback.cancel();
        }
    }
}
