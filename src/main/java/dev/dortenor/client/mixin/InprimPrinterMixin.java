/*
 * Pauses the external printer's boolean-returning onGameTick while
 * InprimCompatibility.shouldPausePrinter() is true, using the same tolerant targeting as the
 * action handler hook. The check and the method it hooks are both the same.
 */
package dev.dortenor.client.mixin;

import dev.dortenor.client.InprimCompatibility;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Pseudo
@Mixin(targets = "me.aleksilassila.litematica.printer.Printer", remap = false)
public abstract class InprimPrinterMixin {
    @Inject(method = "onGameTick", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void dortenor$pauseInprimPrinting(CallbackInfoReturnable<Boolean> callback) {
        if (InprimCompatibility.shouldPausePrinter()) {
            // setReturnValue also cancels, so the original body is skipped and callers receive
            // false for every paused tick instead of the method's own result.
            callback.setReturnValue(false);
        }
    }
}
