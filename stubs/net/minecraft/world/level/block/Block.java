// Stand-in for the game's Block: its states are built from what createBlockStateDefinition adds, and it hands
// out its own item.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour {
    private final List<BlockState> states = new ArrayList<>();
    private final Item item = new Item(this);
    private BlockState defaultState;

    /**
     * The properties argument is ignored here, while the game's block takes its settings from it.
     */
    public Block(BlockBehaviour.Properties properties) {
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>();
        createBlockStateDefinition(builder);
        states.add(new BlockState(this, Map.of()));
        for (Property<?> property : builder.getProperties()) {
            List<BlockState> partial = List.copyOf(states);
            states.clear();
            for (BlockState state : partial) {
                for (Object value : property.getPossibleValues()) {
                    states.add(state.with(property, value));
                }
            }
        }
        defaultState = states.get(0);
    }

    public static VoxelShape box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new VoxelShape(minX / 16, minY / 16, minZ / 16, maxX / 16, maxY / 16, maxZ / 16);
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void registerDefaultState(BlockState state) {
        defaultState = state;
    }

    public final BlockState defaultBlockState() {
        return defaultState;
    }

    public List<BlockState> getPossibleStates() {
        return states;
    }

    public Item asItem() {
        return item;
    }

    /**
     * Always false here; in the game the default depends on whether the state is replaceable and
     * on the held item.
     */
    public boolean canBeReplaced(BlockState state, BlockPlaceContext context) {
        return false;
    }

    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState();
    }
}
