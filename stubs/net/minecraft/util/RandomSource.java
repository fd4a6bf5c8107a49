// Stand-in for the game's RandomSource: the stand-in models draw nothing from it.
package net.minecraft.util;

public interface RandomSource {
}
