/*
 * Immutable pair of a world position and the block state the schematic expects there.
 */
package dev.dortenor.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

@Environment(EnvType.CLIENT)
public record BuildCandidate(class_2338 position, class_2680 expectedState) {}
