// Stand-in for the game's BlockBehaviour: only its Properties, which no stand-in block reads.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    public static class Properties {
        public static Properties of() {
            return new Properties();
        }
    }
}
