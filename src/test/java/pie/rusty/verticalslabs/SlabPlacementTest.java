/*
 * Tests how slab placement picks layout and half, merges into doubles and refuses clicks, and
 * which shapes vertical slabs get. Each test instance starts a fresh level with one stone block at
 * the origin; a click builds a BlockPlaceContext from the clicked block, face, hit point and
 * facing, asks the item to place, and reads back the state string. Hit points are in world
 * coordinates, so x = 1 on the stone's east face is the west edge of the block east of it.
 */
package pie.rusty.verticalslabs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class SlabPlacementTest {
    private static final BlockPos STONE = new BlockPos(0, 0, 0);
    private static final BlockPos EAST = new BlockPos(1, 0, 0);
    private final SlabBlock slab = new SlabBlock(BlockBehaviour.Properties.of());
    private final Block stone = new Block(BlockBehaviour.Properties.of());
    private final Item slabItem = slab.asItem();
    private final Level level = new Level();

    SlabPlacementTest() {
        level.setBlock(STONE, stone.defaultBlockState());
    }

    /** Clicks the face with the item in hand and returns what is then in front of that face. */
    private String click(Item item, boolean sneaking, BlockPos clicked, Direction face, double x, double y, double z, Direction facing) {
        // Item.place returns null and changes nothing when the context's position cannot be
        // replaced, so a refused click leaves whatever was there.
        item.place(new BlockPlaceContext(level, new Player(sneaking), new ItemStack(item), clicked, face, new Vec3(x, y, z), facing));
        // Reads the neighbour across the face, where the context places unless the clicked block
        // itself accepts the item; a merge into the clicked block is therefore read from that
        // block directly.
        return level.getBlockState(clicked.relative(face)).toString();
    }

    /** A vertical_x bottom slab east of the stone, in the west half of its block. */
    private String placeVerticalX() {
        return click(slabItem, false, STONE, Direction.EAST, 1, 0.5, 0.5, Direction.EAST);
    }

    private Object shape(SlabLayout layout, SlabType type) {
        return slab.getShape(slab.defaultBlockState().setValue(SlabProperties.LAYOUT, layout).setValue(SlabBlock.TYPE, type), level, EAST, null);
    }

    @Test
    void newSlabStatesCarryLayoutAndDefaultToHorizontalBottom() {
        assertTrue(slab.getPossibleStates().stream().allMatch(state -> state.hasProperty(SlabProperties.LAYOUT)));
        assertEquals("type=bottom,waterlogged=false,layout=horizontal", slab.defaultBlockState().toString());
    }

    @Test
    void sideFaceClickPlacesVerticalSlabOfFacingAxisAndClickedHalf() {
        assertEquals("type=bottom,waterlogged=false,layout=vertical_x", placeVerticalX());
        // The click on the stone's west face lands in the block at x = -1 at its east edge, so the
        // high half, TOP, is chosen.
        assertEquals("type=top,waterlogged=false,layout=vertical_x", click(slabItem, false, STONE, Direction.WEST, 0, 0.5, 0.5, Direction.EAST));
        // Water at the target makes the placed slab waterlogged.
        level.addWater(STONE.relative(Direction.SOUTH));
        assertEquals("type=bottom,waterlogged=true,layout=vertical_z", click(slabItem, false, STONE, Direction.SOUTH, 0.5, 0.5, 1, Direction.SOUTH));
    }

    @Test
    void sameSlabOnFreeSideMergesToDoubleKeepingLayout() {
        placeVerticalX();
        // Hit x = 1.5 is the slab's inner face; the slab accepts the same item there, so the
        // context keeps its position and the slab becomes double.
        click(slabItem, false, EAST, Direction.EAST, 1.5, 0.5, 0.5, Direction.WEST);
        assertEquals("type=double,waterlogged=false,layout=vertical_x", level.getBlockState(EAST).toString());
    }

    @Test
    void verticalShapesAreHalvesAndOthersKeepTheGameShape() {
        assertEquals(Block.box(0, 0, 0, 8, 16, 16), shape(SlabLayout.VERTICAL_X, SlabType.BOTTOM));
        assertEquals(Block.box(8, 0, 0, 16, 16, 16), shape(SlabLayout.VERTICAL_X, SlabType.TOP));
        assertEquals(Block.box(0, 0, 0, 16, 16, 8), shape(SlabLayout.VERTICAL_Z, SlabType.BOTTOM));
        assertEquals(Block.box(0, 0, 8, 16, 16, 16), shape(SlabLayout.VERTICAL_Z, SlabType.TOP));
        // DOUBLE and HORIZONTAL states keep the game's full and bottom-half shapes.
        assertEquals(Block.box(0, 0, 0, 16, 16, 16), shape(SlabLayout.VERTICAL_Z, SlabType.DOUBLE));
        assertEquals(Block.box(0, 0, 0, 16, 8, 16), shape(SlabLayout.HORIZONTAL, SlabType.BOTTOM));
    }

    @Test
    void sneakingInvertsTheFaceRule() {
        // Sneaking turns a side-face click horizontal, y = 0.7 giving the upper half, and a
        // top-face click vertical along the facing axis, z = 0.7 giving the south, high half; the
        // down-face click without sneaking stays horizontal top.
        assertEquals("type=top,waterlogged=false,layout=horizontal", click(slabItem, true, STONE, Direction.EAST, 1, 0.7, 0.5, Direction.EAST));
        assertEquals("type=top,waterlogged=false,layout=vertical_z", click(slabItem, true, STONE, Direction.UP, 0.5, 1, 0.7, Direction.SOUTH));
        assertEquals("type=top,waterlogged=false,layout=horizontal", click(slabItem, false, STONE, Direction.DOWN, 0.5, 0, 0.7, Direction.SOUTH));
    }

    @Test
    void verticalSlabIsReplacedOnlyBySameItemOnItsFreeSideOrHalf() {
        String vertical = placeVerticalX();
        // Another item on the free side goes beside it; the same item on the outer face is refused.
        click(stone.asItem(), false, EAST, Direction.EAST, 1.5, 0.5, 0.5, Direction.WEST);
        // The slab rejects the click on its outer face, so the context moves to the stone west of
        // it, which cannot be replaced either, and nothing is placed.
        click(slabItem, false, EAST, Direction.WEST, 1, 0.5, 0.5, Direction.EAST);
        assertEquals(vertical, level.getBlockState(EAST).toString());
        // The same item on the top of its filled half places a fresh slab above, not a double one.
        assertEquals("type=bottom,waterlogged=false,layout=horizontal", click(slabItem, false, EAST, Direction.UP, 1.2, 1, 0.5, Direction.EAST));
        // From the floor below, a click under the filled half is refused and one under the free half merges.
        BlockPos above = EAST.relative(Direction.UP);
        // Moves the slab up one block and puts stone under it, so clicks on the stone's top face
        // reach the slab from below.
        level.setBlock(above, level.getBlockState(EAST));
        level.setBlock(EAST, stone.defaultBlockState());
        // x = 1.2 lies under the filled west half, x 1 to 1.5, and x = 1.7 below under the free
        // east half.
        assertEquals(vertical, click(slabItem, false, EAST, Direction.UP, 1.2, 1, 0.5, Direction.EAST));
        assertEquals("type=double,waterlogged=false,layout=vertical_x", click(slabItem, false, EAST, Direction.UP, 1.7, 1, 0.5, Direction.EAST));
    }
}
