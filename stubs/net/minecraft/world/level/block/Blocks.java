// Stand-in for the game's Blocks: air, which any placement replaces.
package net.minecraft.world.level.block;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Blocks {
    public static final Block AIR = new Block(BlockBehaviour.Properties.of()) {
        @Override
        public boolean canBeReplaced(BlockState state, BlockPlaceContext context) {
            return true;
        }
    };
}
