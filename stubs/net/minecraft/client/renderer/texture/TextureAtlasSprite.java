// Stand-in for the game's TextureAtlasSprite: a named rectangle of the block atlas.
package net.minecraft.client.renderer.texture;

public record TextureAtlasSprite(String name, float u0, float v0, float u1, float v1) {
    /**
     * Maps 0..1 across the sprite into the atlas.
     */
    public float getU(float u) {
        return u0 + (u1 - u0) * u;
    }

    public float getV(float v) {
        return v0 + (v1 - v0) * v;
    }
}
