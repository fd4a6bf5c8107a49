// Stand-in for the game's block item: the item a block hands out, which places that block.
package net.minecraft.world.item;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class Item {
    private final Block block;

    public Item(Block block) {
        this.block = block;
    }

    // Puts the block's state for this placement at the context's position, if that spot can be replaced.
    public BlockState place(BlockPlaceContext context) {
        if (!context.canPlace()) {
            return null;
        }
        BlockState state = block.getStateForPlacement(context);
        context.getLevel().setBlock(context.getClickedPos(), state);
        return state;
    }
}
