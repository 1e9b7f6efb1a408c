/*
 * Decides which block states BuilderManager may place from a request. isSupported first applies
 * the general checks, then rejects any block that is an instance of one of twenty listed block
 * classes; every other state is allowed. BuilderManager calls it after parsing the requested state
 * and before touching the target, so a rejection here means no item is taken and nothing is
 * placed.
 */
package dev.dortenor;

import net.minecraft.class_1747;
import net.minecraft.class_2241;
import net.minecraft.class_2244;
import net.minecraft.class_2248;
import net.minecraft.class_2269;
import net.minecraft.class_2312;
import net.minecraft.class_2320;
import net.minecraft.class_2323;
import net.minecraft.class_2346;
import net.minecraft.class_2401;
import net.minecraft.class_2404;
import net.minecraft.class_2457;
import net.minecraft.class_2472;
import net.minecraft.class_2488;
import net.minecraft.class_2527;
import net.minecraft.class_2530;
import net.minecraft.class_2537;
import net.minecraft.class_2538;
import net.minecraft.class_2555;
import net.minecraft.class_2665;
import net.minecraft.class_2671;
import net.minecraft.class_2680;
import net.minecraft.class_5544;

public final class PlacementSafety {
    private PlacementSafety() {
    }

    /**
     * Only non-air states without a block entity whose block has a block item are supported,
     * and a fixed set of block types is excluded.
     */
    public static boolean isSupported(class_2680 state) {
        // Requiring a block item matches how survival placement pays: InventoryHelper can only
        // find a stack whose block item places this block, so unsupported blocks could never be
        // paid for anyway.
        if (state.method_26215() || state.method_31709() || !(state.method_26204().method_8389() instanceof class_1747)) {
            return false;
        }

        class_2248 block = state.method_26204();
        // The checks use instanceof, so any block class extending one of these listed classes is
        // excluded too; the order of the checks does not change the result.
        return !(block instanceof class_2323)
            && !(block instanceof class_2244)
            && !(block instanceof class_2320)
            && !(block instanceof class_2241)
            && !(block instanceof class_2457)
            && !(block instanceof class_2312)
            && !(block instanceof class_2665)
            && !(block instanceof class_2671)
            && !(block instanceof class_2269)
            && !(block instanceof class_2401)
            && !(block instanceof class_2527)
            && !(block instanceof class_2555)
            && !(block instanceof class_2346)
            && !(block instanceof class_5544)
            && !(block instanceof class_2472)
            && !(block instanceof class_2488)
            && !(block instanceof class_2404)
            && !(block instanceof class_2538)
            && !(block instanceof class_2537)
            && !(block instanceof class_2530);
    }
}
