// Stand-in for the game's SlabBlock: its own states, shapes, replacement and placement.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class SlabBlock extends Block {
    public static final EnumProperty<SlabType> TYPE = EnumProperty.create("type", SlabType.class);
    public static final Property<Boolean> WATERLOGGED = new Property<>("waterlogged", List.of(true, false));

    public SlabBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(TYPE, SlabType.BOTTOM).setValue(WATERLOGGED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(TYPE, WATERLOGGED);
    }

    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        SlabType type = state.getValue(TYPE);
        return box(0, type == SlabType.TOP ? 8 : 0, 0, 16, type == SlabType.BOTTOM ? 8 : 16, 16);
    }

    // A single slab is replaced by its own item, which merges into it.
    @Override
    public boolean canBeReplaced(BlockState state, BlockPlaceContext context) {
        // Any use of the item counts here, while the game, when the slab itself was clicked, also
        // needs the clicked face or half to lie against its empty half.
        return state.getValue(TYPE) != SlabType.DOUBLE && context.getItemInHand().is(asItem());
    }

    // The same slab already there becomes double; else a new slab is top when the bottom face or the upper
    // half of a side face is clicked.
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockPos pos = context.getClickedPos();
        BlockState existing = context.getLevel().getBlockState(pos);
        if (existing.is(this)) {
            return existing.setValue(TYPE, SlabType.DOUBLE).setValue(WATERLOGGED, false);
        }
        Direction face = context.getClickedFace();
        boolean top = face == Direction.DOWN || face != Direction.UP && context.getClickLocation().y - pos.getY() > 0.5;
        return defaultBlockState()
                .setValue(TYPE, top ? SlabType.TOP : SlabType.BOTTOM)
                .setValue(WATERLOGGED, context.getLevel().getFluidState(pos).getType() == Fluids.WATER);
    }
}
