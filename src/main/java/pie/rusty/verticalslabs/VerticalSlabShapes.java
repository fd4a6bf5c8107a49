package pie.rusty.verticalslabs;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Shapes of single vertical slabs. BOTTOM takes the low half along the layout's axis (west or north), TOP
 * the high half (east or south).
 */
public class VerticalSlabShapes {
    private static final VoxelShape WEST = Block.box(0, 0, 0, 8, 16, 16);
    private static final VoxelShape EAST = Block.box(8, 0, 0, 16, 16, 16);
    private static final VoxelShape NORTH = Block.box(0, 0, 0, 16, 16, 8);
    private static final VoxelShape SOUTH = Block.box(0, 0, 8, 16, 16, 16);

    public static VoxelShape getShape(SlabLayout layout, SlabType type) {
        if (layout == SlabLayout.VERTICAL_X) {
            return type == SlabType.TOP ? EAST : WEST;
        }
        return type == SlabType.TOP ? SOUTH : NORTH;
    }
}
