// Stand-in for the game's BlockPlaceContext: a player's click with an item on a block's face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class BlockPlaceContext {
    private final Level level;
    private final Player player;
    private final ItemStack itemInHand;
    private final Direction clickedFace;
    private final Vec3 clickLocation;
    private final Direction horizontalDirection;
    private BlockPos clickedPos;

    // The position is the clicked block's own when it accepts this placement, else its neighbour on the face.
    public BlockPlaceContext(Level level, @Nullable Player player, ItemStack itemInHand, BlockPos clicked,
                             Direction clickedFace, Vec3 clickLocation, Direction horizontalDirection) {
        this.level = level;
        this.player = player;
        this.itemInHand = itemInHand;
        this.clickedFace = clickedFace;
        this.clickLocation = clickLocation;
        // Given directly here; the game's context takes it from the player's facing, or north with
        // no player.
        this.horizontalDirection = horizontalDirection;
        this.clickedPos = clicked;
        if (!canPlace()) {
            this.clickedPos = clicked.relative(clickedFace);
        }
    }

    public boolean canPlace() {
        BlockState state = level.getBlockState(clickedPos);
        return state.getBlock().canBeReplaced(state, this);
    }

    public Level getLevel() {
        return level;
    }

    @Nullable
    public Player getPlayer() {
        return player;
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    public BlockPos getClickedPos() {
        return clickedPos;
    }

    public Direction getClickedFace() {
        return clickedFace;
    }

    public Vec3 getClickLocation() {
        return clickLocation;
    }

    public Direction getHorizontalDirection() {
        return horizontalDirection;
    }
}
