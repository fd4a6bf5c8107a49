// Stand-in for the game's RenderType: a render layer that the stand-in models ignore.
package net.minecraft.client.renderer;

public class RenderType {
}
