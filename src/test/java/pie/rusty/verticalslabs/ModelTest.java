/*
 * Checks how the mod reshapes baked slab models. Each test gets a fresh instance, whose
 * constructor loads the mod and bakes an oak slab and a stone block through
 * ModelManager.loadModels, which posts the model events on the mod bus. Geometry is judged by the
 * min and max vertex positions of a model's quads, and textures by the direction and sprite name
 * of each quad. Two tests post ModifyBakingResult again by hand, once on the whole map and once on
 * a map missing the west template.
 */
package pie.rusty.verticalslabs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.StandInModLoader;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.model.data.ModelData;
import org.junit.jupiter.api.Test;

import pie.rusty.verticalslabs.mixin.CameraAccessor;

class ModelTest {
    /**
     * Block id used both to file and to look up slab models; sprite names grow from it, such as
     * minecraft:oak_slab_top.
     */
    private static final ResourceLocation OAK_SLAB = ResourceLocation.parse("minecraft:oak_slab");
    private final SlabBlock slab = new SlabBlock(BlockBehaviour.Properties.of());
    private final Block stone = new Block(BlockBehaviour.Properties.of());
    private final IEventBus modBus;
    private final Map<ModelResourceLocation, BakedModel> models;

    /**
     * JUnit makes a new instance for each test method by default, so every test starts from its
     * own load and bake.
     */
    ModelTest() throws Exception {
        modBus = StandInModLoader.load();
        models = ModelManager.loadModels(modBus, Map.of(OAK_SLAB, slab, ResourceLocation.parse("minecraft:stone"), stone));
    }

    /**
     * Location of one of the mod's half models, such as
     * rustys_vertical_slabs:custom/slab_north#standalone for north.
     */
    private static ModelResourceLocation template(String name) {
        return new ModelResourceLocation(ResourceLocation.parse("rustys_vertical_slabs:custom/slab_" + name), "standalone");
    }

    private BlockState state(SlabLayout layout, SlabType type) {
        return slab.defaultBlockState().setValue(SlabProperties.LAYOUT, layout).setValue(SlabBlock.TYPE, type);
    }

    private BakedModel model(BlockState state) {
        return models.get(ModelManager.stateToModelLocation(OAK_SLAB, state));
    }

    private static String faces(List<BakedQuad> quads) {
        return quads.stream().map(quad -> quad.getDirection() + " " + quad.getSprite().name()).toList().toString();
    }

    /** The min and max of each position axis over the vertices of the model's quads for the state. */
    private static String bounds(BakedModel model, BlockState state) {
        // Minimums start at 1 and maximums at 0, so the first vertex inside the unit block sets
        // both; a model with no quads prints these starting values.
        float[] bounds = {1, 1, 1, 0, 0, 0};
        // The null side collects the unculled quads, which the six sides alone would miss.
        for (Direction side : new Direction[] {null, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST}) {
            for (BakedQuad quad : model.getQuads(state, side, null)) {
                // Four vertices of eight ints make 32; i % 8 below 3 keeps x, y and z, so i = 9
                // updates the y bounds from the second vertex, and the UV ints at 4 and 5 are
                // skipped.
                for (int i = 0; i < 32; i++) {
                    float position = Float.intBitsToFloat(quad.getVertices()[i]);
                    if (i % 8 < 3) {
                        bounds[i % 8] = Math.min(bounds[i % 8], position);
                        bounds[i % 8 + 3] = Math.max(bounds[i % 8 + 3], position);
                    }
                }
            }
        }
        return Arrays.toString(bounds);
    }

    @Test
    void templatesAreRegisteredAndBakedAsTheirHalves() {
        // The north template spans z 0 to 0.5, the same half as the box 0,0,0 to 16,16,8 in
        // sixteenths.
        assertEquals("[0.0, 0.0, 0.0, 1.0, 1.0, 0.5]", bounds(models.get(template("north")), null));
        assertEquals("[0.0, 0.0, 0.5, 1.0, 1.0, 1.0]", bounds(models.get(template("south")), null));
        assertEquals("[0.5, 0.0, 0.0, 1.0, 1.0, 1.0]", bounds(models.get(template("east")), null));
        assertEquals("[0.0, 0.0, 0.0, 0.5, 1.0, 1.0]", bounds(models.get(template("west")), null));
    }

    @Test
    void slabModelsAreWrappedOnceAndOthersLeftAlone() {
        // Every slab state is wrapped, horizontal and double ones included, while stone and the
        // template are not.
        assertTrue(slab.getPossibleStates().stream().allMatch(state -> model(state) instanceof VerticalSlabBakedModel));
        assertFalse(models.get(ModelManager.stateToModelLocation(ResourceLocation.parse("minecraft:stone"), stone.defaultBlockState())) instanceof VerticalSlabBakedModel);
        assertFalse(models.get(template("north")) instanceof VerticalSlabBakedModel);
        // The copy lets each entry be checked for the identical model after a second pass, so
        // nothing is wrapped twice or swapped.
        Map<ModelResourceLocation, BakedModel> before = new HashMap<>(models);
        modBus.post(new ModelEvent.ModifyBakingResult(models));
        before.forEach((location, model) -> assertSame(model, models.get(location)));
    }

    @Test
    void verticalSlabRendersTemplateGeometryWithOriginalSprites() {
        BlockState state = state(SlabLayout.VERTICAL_X, SlabType.BOTTOM);
        assertEquals("[0.0, 0.0, 0.0, 0.5, 1.0, 1.0]", bounds(model(state), state));
        for (BakedQuad quad : Arrays.stream(Direction.values()).flatMap(side -> model(state).getQuads(state, side, null).stream()).toList()) {
            Direction face = quad.getDirection();
            // Character 18 falls just after minecraft:oak_slab, leaving _top, _bottom or _side;
            // this west half is expected to show the top sprite east and the bottom one west.
            assertEquals(face == Direction.EAST ? "_top" : face == Direction.WEST ? "_bottom" : "_side", quad.getSprite().name().substring(18));
            // Int 4 is the first vertex's U; lying between u0 and u1 means the template's
            // coordinates were mapped into the oak sprite's strip of the atlas.
            float u = Float.intBitsToFloat(quad.getVertices()[4]);
            assertTrue(u >= quad.getSprite().u0() && u <= quad.getSprite().u1(), "U inside the sprite");
        }
    }

    @Test
    void cameraAccessorSetsDetached() {
        Camera camera = new Camera();
        ((CameraAccessor) camera).setDetached(true);
        assertTrue(camera.isDetached());
    }

    @Test
    void missingTemplateWrapsNothing() throws Exception {
        ModelResourceLocation location = ModelManager.stateToModelLocation(OAK_SLAB, slab.defaultBlockState());
        // The slab state is baked from the plain slab model with no textures, so its faces get
        // missingno; only three templates are added, leaving west out.
        Map<ModelResourceLocation, BakedModel> partial = new HashMap<>(Map.of(location, ModelManager.bake(ResourceLocation.parse("minecraft:block/slab"), Map.of())));
        for (String name : List.of("north", "south", "east")) {
            partial.put(template(name), models.get(template(name)));
        }
        modBus.post(new ModelEvent.ModifyBakingResult(partial));
        assertFalse(partial.get(location) instanceof VerticalSlabBakedModel);
    }

    @Test
    void onlySingleVerticalStatesAreRemappedThroughBothOverloadsAndBySide() {
        BlockState top = state(SlabLayout.HORIZONTAL, SlabType.TOP);
        // A horizontal top slab keeps the game's slab_top quads, whose only unculled one faces
        // down.
        assertEquals("[DOWN minecraft:oak_slab_bottom]", faces(model(top).getQuads(top, null, null)));
        BlockState full = state(SlabLayout.VERTICAL_Z, SlabType.DOUBLE);
        // The cube gives every face a cullface, so the null list is empty, while the five-argument
        // overload for NORTH yields the north face.
        assertEquals("[]", faces(model(full).getQuads(full, null, null)));
        assertEquals("[NORTH minecraft:oak_slab_side]", faces(model(full).getQuads(full, Direction.NORTH, null, ModelData.EMPTY, new RenderType())));
        BlockState vertical = state(SlabLayout.VERTICAL_Z, SlabType.TOP);
        BakedModel model = model(vertical);
        assertEquals(faces(model.getQuads(vertical, null, null)), faces(model.getQuads(vertical, null, null, ModelData.EMPTY, new RenderType())));
        // A vertical_z top slab fills the south half; its unculled inner face is expected to face
        // north with the top sprite, its culled south face to carry the bottom sprite.
        assertEquals("[NORTH minecraft:oak_slab_top]", faces(model.getQuads(vertical, null, null)));
        assertEquals("[SOUTH minecraft:oak_slab_bottom]", faces(model.getQuads(vertical, Direction.SOUTH, null)));
    }
}
