/*
 * Wraps a slab's baked model so block states with a vertical layout draw a standing shape using
 * the original block's textures. Both getQuads overloads lead into getProcessedQuads. It picks one
 * of four template models from the layout and slab type and takes the template's quads for the
 * requested side. For each quad it borrows a sprite and UVs from a matching quad of the original
 * model, found by getOriginalQuadForActualFace. States without the layout property, horizontal
 * layouts and double slabs go straight to the original model.
 */
package pie.rusty.verticalslabs;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.neoforged.neoforge.client.model.BakedModelWrapper;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.jetbrains.annotations.Nullable;

/**
 * BakedModel calls not overridden here go to originalModel through the wrapper.
 */
public class VerticalSlabBakedModel extends BakedModelWrapper<BakedModel> {

    /**
     * Standing templates, one per face the slab rests against; the layout and TOP or BOTTOM type
     * choose which one is used.
     */
    private final BakedModel slabNorth;
    private final BakedModel slabSouth;
    private final BakedModel slabEast;
    private final BakedModel slabWest;

    public VerticalSlabBakedModel(BakedModel originalModel, BakedModel north, BakedModel south, BakedModel east, BakedModel west) {
        super(originalModel);
        this.slabNorth = north;
        this.slabSouth = south;
        this.slabEast = east;
        this.slabWest = west;
    }

    @Override
    public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource rand) {
        // Passing null data and render type makes getQuadsSafe use the three-argument call on
        // every model it queries.
        return getProcessedQuads(state, side, rand, null, null);
    }

    @Override
    public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource rand, ModelData extraData, @Nullable RenderType renderType) {
        return getProcessedQuads(state, side, rand, extraData, renderType);
    }

    private List<BakedQuad> getProcessedQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource rand, @Nullable ModelData extraData, @Nullable RenderType renderType) {
        // A null state, or one without LAYOUT, has no vertical form, so the original quads are
        // returned.
        if (state == null || !state.hasProperty(SlabProperties.LAYOUT)) {
            return fallbackQuads(state, side, rand, extraData, renderType);
        }

        SlabLayout layout = state.getValue(SlabProperties.LAYOUT);
        // TYPE is read without a check, so any state carrying LAYOUT must also carry
        // SlabBlock.TYPE.
        SlabType slabType = state.getValue(SlabBlock.TYPE);

        // Double slabs keep the full-block original geometry whatever their layout.
        if (layout == SlabLayout.HORIZONTAL || slabType == SlabType.DOUBLE) {
            return fallbackQuads(state, side, rand, extraData, renderType);
        }

        boolean isTopSlab = (slabType == SlabType.TOP);

        BakedModel targetShapeModel = originalModel;
        int modelIdentity = 0; // 0=original (horiz), 1=north, 2=south, 3=east, 4=west

        // VERTICAL_X uses slab_east for TOP and slab_west for BOTTOM; VERTICAL_Z uses slab_south
        // for TOP and slab_north for BOTTOM. HORIZONTAL has already returned, so one branch always
        // runs and modelIdentity is never 0 past here.
        if (layout == SlabLayout.VERTICAL_X) {
            targetShapeModel = isTopSlab ? slabEast : slabWest;
            modelIdentity = isTopSlab ? 3 : 4;
        } else if (layout == SlabLayout.VERTICAL_Z) {
            targetShapeModel = isTopSlab ? slabSouth : slabNorth;
            modelIdentity = isTopSlab ? 2 : 1;
        }

        // A template is null only if the constructor received one; the state then draws as the
        // original model.
        if (targetShapeModel == null) {
            return fallbackQuads(state, side, rand, extraData, renderType);
        }

        // Only the template's list for side is mapped, so each face is returned once and is culled
        // on the side its template names.
        List<BakedQuad> templateQuads = getQuadsSafe(targetShapeModel, state, side, rand, extraData, renderType);

        List<BakedQuad> mappedQuads = new ArrayList<>();

        for (BakedQuad quad : templateQuads) {
            // Only process quads matching our currently requested side plane
            if (side != null && quad.getDirection() != side) {
                continue;
            }

            Direction faceDir = quad.getDirection();

            // Map this quad's geometry face to the original flat block's face coordinate space
            Direction originalSourceFace = Direction.NORTH;
            // The template's two broad faces borrow the original's top and bottom: for slab_north
            // a SOUTH quad reads UP and a NORTH quad reads DOWN. All other faces keep the default
            // NORTH source.
            if (modelIdentity == 1) { // slab_north template: front=UP, back=DOWN
                if (faceDir == Direction.SOUTH) originalSourceFace = Direction.UP;
                else if (faceDir == Direction.NORTH) originalSourceFace = Direction.DOWN;
            } else if (modelIdentity == 2) { // slab_south template: front=UP, back=DOWN
                if (faceDir == Direction.NORTH) originalSourceFace = Direction.UP;
                else if (faceDir == Direction.SOUTH) originalSourceFace = Direction.DOWN;
            } else if (modelIdentity == 3) { // slab_east template: front=UP, back=DOWN
                if (faceDir == Direction.WEST) originalSourceFace = Direction.UP;
                else if (faceDir == Direction.EAST) originalSourceFace = Direction.DOWN;
            } else if (modelIdentity == 4) { // slab_west template: front=UP, back=DOWN
                if (faceDir == Direction.EAST) originalSourceFace = Direction.UP;
                else if (faceDir == Direction.WEST) originalSourceFace = Direction.DOWN;
            }

            // Find original block's quad for this matching face
            BakedQuad originalMatchingQuad = getOriginalQuadForActualFace(state, originalSourceFace, rand, extraData, renderType);
            // With no matching quad at all, the original's particle icon is used, with EMPTY model
            // data when none was given.
            TextureAtlasSprite originalBlockSprite = originalMatchingQuad != null
                    ? originalMatchingQuad.getSprite()
                    : originalModel.getParticleIcon(extraData != null ? extraData : ModelData.EMPTY);

            // Clone vertices to mutate UV coordinates directly
            int[] vertices = quad.getVertices().clone();

            // Apply original block's UVs to match block-space physical orientation (no mirror flip)
            if (originalMatchingQuad != null) {
                // Template vertex i takes the UVs of original vertex i or UVs computed from its
                // own position; both quads are read as four vertices of eight ints, position in
                // ints 0 to 2 and UV in ints 4 and 5.
                int[] origVertices = originalMatchingQuad.getVertices();
                for (int i = 0; i < 4; i++) {
                    int offset = i * 8;

                    // Under VERTICAL_X, UP and DOWN project X and Z, NORTH and SOUTH project X and
                    // Y, and EAST and WEST copy the matched quad's UVs.
                    if (layout == SlabLayout.VERTICAL_X) {
                        if (faceDir == Direction.UP || faceDir == Direction.DOWN) {
                            // Top & Bottom mapped from the (X, Z) position
                            float posX = Float.intBitsToFloat(vertices[offset + 0]);
                            float posZ = Float.intBitsToFloat(vertices[offset + 2]);
                            vertices[offset + 4] = Float.floatToRawIntBits(originalBlockSprite.getU(posX));
                            vertices[offset + 5] = Float.floatToRawIntBits(originalBlockSprite.getV(posZ));
                        } else if (faceDir == Direction.NORTH || faceDir == Direction.SOUTH) {
                            // Front & Back mapped from the (X, Y) position
                            float posX = Float.intBitsToFloat(vertices[offset + 0]);
                            float posY = Float.intBitsToFloat(vertices[offset + 1]);
                            float sideU = posX;
                            // V is flipped from height: a vertex at Y 0.25 gives 0.75, which the
                            // clamp to 0 through 16 leaves unchanged.
                            float sideV = 1.0F - posY;
                            sideU = Math.max(0.0F, Math.min(16.0F, sideU));
                            sideV = Math.max(0.0F, Math.min(16.0F, sideV));
                            vertices[offset + 4] = Float.floatToRawIntBits(originalBlockSprite.getU(sideU));
                            vertices[offset + 5] = Float.floatToRawIntBits(originalBlockSprite.getV(sideV));
                        } else {
                            // Left & Right copy the original quad's UVs
                            vertices[offset + 4] = origVertices[offset + 4];
                            vertices[offset + 5] = origVertices[offset + 5];
                        }
                    } else { // VERTICAL_Z
                        // Under VERTICAL_Z only EAST and WEST are projected, U from Z and V from
                        // flipped Y; a vertex at Z 0.5, Y 1.0 feeds 0.5 and 0.0 to the sprite.
                        if (faceDir == Direction.EAST || faceDir == Direction.WEST) {
                            // Left & Right mapped from the (Z, Y) position
                            float posY = Float.intBitsToFloat(vertices[offset + 1]);
                            float posZ = Float.intBitsToFloat(vertices[offset + 2]);
                            float sideU = posZ;
                            float sideV = 1.0F - posY;
                            sideU = Math.max(0.0F, Math.min(16.0F, sideU));
                            sideV = Math.max(0.0F, Math.min(16.0F, sideV));
                            vertices[offset + 4] = Float.floatToRawIntBits(originalBlockSprite.getU(sideU));
                            vertices[offset + 5] = Float.floatToRawIntBits(originalBlockSprite.getV(sideV));
                        } else {
                            // Front, Back, Top, Bottom copy the original quad's UVs
                            vertices[offset + 4] = origVertices[offset + 4];
                            vertices[offset + 5] = origVertices[offset + 5];
                        }
                    }
                }
            }

            // Tint index, direction and shade come from the template, the sprite from the original
            // block.
            mappedQuads.add(new BakedQuad(vertices, quad.getTintIndex(), faceDir, originalBlockSprite, quad.isShade()));
        }

        return mappedQuads;
    }

    /**
     * The five-argument call is used only when both model data and render type are present; if
     * either is null, both are dropped.
     */
    private List<BakedQuad> getQuadsSafe(BakedModel model, BlockState state, @Nullable Direction side, RandomSource rand, @Nullable ModelData data, @Nullable RenderType type) {
        if (data != null && type != null) {
            return model.getQuads(state, side, rand, data, type);
        }
        return model.getQuads(state, side, rand);
    }

    /**
     * Searches three ways: an unculled quad facing targetFace, then the first quad culled on
     * targetFace, then the first quad culled on any side in DOWN, UP, NORTH, SOUTH, WEST, EAST
     * order. Returns null when no culled list has a quad and no unculled quad faces targetFace.
     * Each template quad triggers this search again.
     */
    @Nullable
    private BakedQuad getOriginalQuadForActualFace(BlockState state, Direction targetFace, RandomSource rand, @Nullable ModelData data, @Nullable RenderType type) {
        // Query original block model to find the specific face we want to copy UV from
        List<BakedQuad> originalQuads = getQuadsSafe(originalModel, state, null, rand, data, type);
        for (BakedQuad quad : originalQuads) {
            if (quad.getDirection() == targetFace) {
                return quad;
            }
        }

        // Fallback to cullface targeting
        originalQuads = getQuadsSafe(originalModel, state, targetFace, rand, data, type);
        if (!originalQuads.isEmpty()) {
            return originalQuads.get(0);
        }

        // Complete fallback
        for (Direction side : Direction.values()) {
            originalQuads = getQuadsSafe(originalModel, state, side, rand, data, type);
            if (!originalQuads.isEmpty()) {
                return originalQuads.get(0);
            }
        }
        return null;
    }

    /**
     * Draws the state exactly as the wrapped model would.
     */
    private List<BakedQuad> fallbackQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource rand, @Nullable ModelData data, @Nullable RenderType type) {
        return getQuadsSafe(originalModel, state, side, rand, data, type);
    }
}
