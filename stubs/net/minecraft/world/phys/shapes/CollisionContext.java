// Stand-in for the game's CollisionContext: no shape here depends on it.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
