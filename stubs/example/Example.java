// The example plays the game's part: it loads the mod, places slabs, bakes models, renders and moves the camera.
package example;

import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.StandInModLoader;

import pie.rusty.verticalslabs.mixin.CameraAccessor;

/**
 * Loads the mod, then places slabs through click with different faces, hit points, sneaking and
 * water, and prints each resulting state and shape; it then bakes models on the mod bus, lists a
 * placed state's quads by side, and detaches a camera through the accessor.
 */
public class Example {
    private static Level level;
    private static SlabBlock slab;

    public static void main(String[] args) throws Exception {
        // Loading comes first so the mod's mixins apply before the classes they change load; the
        // returned bus is later given to loadModels.
        IEventBus modBus = StandInModLoader.load();
        level = new Level();
        slab = new SlabBlock(BlockBehaviour.Properties.of());
        Block stone = new Block(BlockBehaviour.Properties.of());
        System.out.println("slab default state: " + slab.defaultBlockState());

        BlockPos origin = new BlockPos(0, 0, 0);
        level.setBlock(origin, stone.defaultBlockState());
        level.addWater(new BlockPos(0, 1, 0));
        click("east face of stone, looking east", false, origin, Direction.EAST, 1, 0.5, 0.5, Direction.EAST);
        click("south face of stone, looking south", false, origin, Direction.SOUTH, 0.5, 0.5, 1, Direction.SOUTH);
        click("bottom face of stone", false, origin, Direction.DOWN, 0.5, 0, 0.5, Direction.NORTH);
        click("sneaking, top face of stone, in water", true, origin, Direction.UP, 0.5, 1, 0.8, Direction.NORTH);
        click("inner face of the vertical_x slab", false, new BlockPos(1, 0, 0), Direction.EAST, 1.5, 0.5, 0.5, Direction.WEST);

        ResourceLocation id = ResourceLocation.parse("minecraft:oak_slab");
        Map<?, BakedModel> models = ModelManager.loadModels(modBus, Map.of(id, slab, ResourceLocation.parse("minecraft:stone"), stone));
        BlockState vertical = level.getBlockState(new BlockPos(0, 0, 1));
        BakedModel model = models.get(ModelManager.stateToModelLocation(id, vertical));
        System.out.println(model.getQuads(vertical, null, null).size() + " quads of " + vertical + ", by side:");
        for (Direction side : Direction.values()) {
            for (BakedQuad quad : model.getQuads(vertical, side, null)) {
                System.out.println("  " + side + " " + quad.getSprite().name());
            }
        }

        Camera camera = new Camera();
        ((CameraAccessor) camera).setDetached(true);
        System.out.println("camera detached: " + camera.isDetached());
    }

    private static void click(String what, boolean sneaking, BlockPos clicked, Direction face, double x, double y, double z, Direction facing) {
        BlockPlaceContext context = new BlockPlaceContext(level, new Player(sneaking), new ItemStack(slab.asItem()), clicked, face, new Vec3(x, y, z), facing);
        BlockState state = slab.asItem().place(context);
        System.out.println(what + " -> " + state + ", " + slab.getShape(state, level, context.getClickedPos(), null));
    }
}
