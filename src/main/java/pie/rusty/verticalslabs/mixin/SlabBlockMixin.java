package pie.rusty.verticalslabs.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import pie.rusty.verticalslabs.SlabLayout;
import pie.rusty.verticalslabs.SlabProperties;
import pie.rusty.verticalslabs.VerticalSlabShapes;

/**
 * Adds a LAYOUT property to every SlabBlock. Single vertical slabs get their own shapes and merge
 * rules. HORIZONTAL and DOUBLE states fall through to the vanilla slab code.
 */
@Mixin(SlabBlock.class)
public class SlabBlockMixin extends Block {
    /**
     * Needed only so this class compiles as a Block subclass; it adds no construction logic.
     */
    public SlabBlockMixin(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Injected at TAIL so LAYOUT joins the properties SlabBlock already registers. It must exist
     * before the constructor hook below sets its default.
     */
    @Inject(method = "createBlockStateDefinition", at = @At("TAIL"))
    protected void addLayoutProperty(StateDefinition.Builder<Block, BlockState> builder, CallbackInfo ci) {
        builder.add(SlabProperties.LAYOUT);
    }

    /**
     * Runs after SlabBlock's constructor has registered its own default state. Keeping that state
     * and adding LAYOUT=HORIZONTAL means slabs placed by vanilla paths stay horizontal.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void setDefaultLayout(BlockBehaviour.Properties properties, CallbackInfo ci) {
        registerDefaultState(defaultBlockState().setValue(SlabProperties.LAYOUT, SlabLayout.HORIZONTAL));
    }


    @Inject(method = "getShape", at = @At("HEAD"), cancellable = true)
    private void getVerticalShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context, CallbackInfoReturnable<VoxelShape> cir) {
        // Skips states that lack LAYOUT, since getValue below would fail on them.
        if (!state.hasProperty(SlabProperties.LAYOUT)) return;

        SlabLayout layout = state.getValue(SlabProperties.LAYOUT);
        SlabType type = state.getValue(SlabBlock.TYPE);

        // A double slab fills the whole block whatever its layout, so only single vertical halves
        // need a custom shape.
        if (layout != SlabLayout.HORIZONTAL && type != SlabType.DOUBLE) {
            cir.setReturnValue(VerticalSlabShapes.getShape(layout, type));
        }
    }
    // CanBeReplaced for interaction with existing slabs
    @Inject(method = "canBeReplaced", at = @At("HEAD"), cancellable = true)
    private void handleVerticalCanBeReplaced(
            BlockState state,
            BlockPlaceContext context,
            CallbackInfoReturnable<Boolean> cir) {
        // Skip if state doesn't have our custom property
        if (!state.hasProperty(SlabProperties.LAYOUT)) {
            return;
        }
        SlabLayout layout = state.getValue(SlabProperties.LAYOUT);
        SlabType type = state.getValue(SlabBlock.TYPE);

        // Only single vertical slabs are handled here
        if (layout != SlabLayout.HORIZONTAL && type != SlabType.DOUBLE) {
            // Get the item being used
            ItemStack handItem = context.getItemInHand();

            // A different item never replaces a single vertical slab. Only the same slab item can
            // merge into it.
            if (!handItem.is(this.asItem())) {
                // Only allow self-merging
                cir.setReturnValue(false);
                return;
            }
            Direction face = context.getClickedFace();

            BlockPos pos = context.getClickedPos();
            // The click offset is relative to the slab's own block, in the range 0 to 1. For
            // example, pos x=10 and click x=10.7 give 0.7, which is the east half.
            if (layout == SlabLayout.VERTICAL_X) {
                double clickX = context.getClickLocation().x - pos.getX();
                boolean isClickOnEastHalf = clickX > 0.5;

                // DOUBLE was excluded above, so the else branch is always TOP.
                if (type == SlabType.BOTTOM) {
                    // Bottom half can be merged by:
                    // 1. Clicking on its east face (to add top half)
                    // 2. Clicking on top/bottom of its east half
                    // 3. Clicking on its north/south faces
                    cir.setReturnValue(
                            face == Direction.EAST ||
                                    (isClickOnEastHalf && face.getAxis().isVertical()) ||
                                    face.getAxis() == Direction.Axis.Z
                    );
                } else { // TOP
                    // Top half can be merged by:
                    // 1. Clicking on its west face (to add bottom half)
                    // 2. Clicking on top/bottom of its west half
                    // 3. Clicking on its north/south faces
                    cir.setReturnValue(
                            face == Direction.WEST ||
                                    (!isClickOnEastHalf && face.getAxis().isVertical()) ||
                                    face.getAxis() == Direction.Axis.Z
                    );
                }
            } else if (layout == SlabLayout.VERTICAL_Z) {
                double clickZ = context.getClickLocation().z - pos.getZ();
                boolean isClickOnSouthHalf = clickZ > 0.5;

                if (type == SlabType.BOTTOM) {
                    // Bottom half can be merged by:
                    // 1. Clicking on its south face (to add top half)
                    // 2. Clicking on top/bottom of its south half
                    // 3. Clicking on its east/west faces
                    cir.setReturnValue(
                            face == Direction.SOUTH ||
                                    (isClickOnSouthHalf && face.getAxis().isVertical()) ||
                                    face.getAxis() == Direction.Axis.X
                    );
                } else { // TOP
                    // Top half can be merged by:
                    // 1. Clicking on its north face (to add bottom half)
                    // 2. Clicking on top/bottom of its north half
                    // 3. Clicking on its east/west faces
                    cir.setReturnValue(
                            face == Direction.NORTH ||
                                    (!isClickOnSouthHalf && face.getAxis().isVertical()) ||
                                    face.getAxis() == Direction.Axis.X
                    );
                }
            }
        }
    }
    /**
     * The order matters: the face rules for the clicked slab come first, then the half rules for
     * that slab at pos, then a fresh slab. Whenever no value is set, SlabBlock's own placement runs.
     */
    @Inject(method = "getStateForPlacement", at = @At("HEAD"), cancellable = true)
    private void handleVerticalPlacement(
            BlockPlaceContext context,
            CallbackInfoReturnable<BlockState> cir) {
        BlockPos pos = context.getClickedPos();
        Level level = context.getLevel();

        BlockState clickedState = level.getBlockState(pos);
        FluidState fluidState = level.getFluidState(pos);
        Direction face = context.getClickedFace();
        // pos is where the new block goes. A clicked slab merges only when the click replaces it,
        // so it stands at pos; the block one step back is never merged.
        if (clickedState.is(this) && clickedState.hasProperty(SlabProperties.LAYOUT)) {
            SlabLayout layout = clickedState.getValue(SlabProperties.LAYOUT);
            SlabType type = clickedState.getValue(SlabBlock.TYPE);

            if (layout != SlabLayout.HORIZONTAL && type != SlabType.DOUBLE) {
                boolean shouldCombine = false;

                if (layout == SlabLayout.VERTICAL_X) {
                    double clickX = context.getClickLocation().x - pos.getX();

                    if (type == SlabType.BOTTOM) {
                        // Bottom half: combine if clicking east face or west half
                        shouldCombine = (face == Direction.EAST) || (clickX <= 0.5);
                    } else if (type == SlabType.TOP) {
                        // Top half: combine if clicking west face or east half
                        shouldCombine = (face == Direction.WEST) || (clickX > 0.5);
                    }
                } else if (layout == SlabLayout.VERTICAL_Z) {
                    double clickZ = context.getClickLocation().z - pos.getZ();

                    if (type == SlabType.BOTTOM) {
                        // Bottom half: combine if clicking south face or north half
                        shouldCombine = (face == Direction.SOUTH) || (clickZ <= 0.5);
                    } else if (type == SlabType.TOP) {
                        // Top half: combine if clicking north face or south half
                        shouldCombine = (face == Direction.NORTH) || (clickZ > 0.5);
                    }
                }

                // The result comes from the clicked slab's state, so it keeps that slab's layout.
                if (shouldCombine) {
                    // Return a double slab state
                    cir.setReturnValue(
                            clickedState
                                    .setValue(SlabBlock.TYPE, SlabType.DOUBLE)
                                    .setValue(SlabBlock.WATERLOGGED, false)
                    );
                    return;
                }
            }
        }
        // The clicked position does not already hold this slab, so a new single slab is being
        // placed.
        if (!clickedState.is(this) || !clickedState.hasProperty(SlabProperties.LAYOUT)) {
            BlockState defaultState = defaultBlockState()
                    .setValue(SlabBlock.TYPE, SlabType.BOTTOM)
                    .setValue(SlabBlock.WATERLOGGED, fluidState.getType() == Fluids.WATER);

            // getPlayer() can be null, for example when no player places the block. That case
            // counts as not sneaking.
            boolean isSneaking = context.getPlayer() != null && context.getPlayer().isShiftKeyDown();

            // Clicking a side face gives a vertical slab unless sneaking. Clicking a top or bottom
            // face gives one only when sneaking.
            boolean shouldBeVertical = (face != Direction.UP && face != Direction.DOWN) ? !isSneaking : isSneaking;
            if (shouldBeVertical) {
                Direction horizontalLook = context.getHorizontalDirection();
                // Looking along east/west gives VERTICAL_X; looking along north/south gives
                // VERTICAL_Z.
                SlabLayout layout = horizontalLook.getAxis() == Direction.Axis.X ?
                        SlabLayout.VERTICAL_X : SlabLayout.VERTICAL_Z;

                // Determine if it should be top or bottom based on click position
                double clickOffset = layout == SlabLayout.VERTICAL_X ?
                        context.getClickLocation().x - pos.getX() :
                        context.getClickLocation().z - pos.getZ();

                // An offset of exactly 0.5 gives BOTTOM. This matches the <= 0.5 tests used for
                // merging.
                SlabType type = clickOffset > 0.5 ? SlabType.TOP : SlabType.BOTTOM;

                cir.setReturnValue(defaultState
                        .setValue(SlabProperties.LAYOUT, layout)
                        .setValue(SlabBlock.TYPE, type));
            }
            // Returning without a value leaves horizontal placement to SlabBlock, which starts
            // from the HORIZONTAL default.
            return;
        }

        // Get current state properties
        SlabLayout layout = clickedState.getValue(SlabProperties.LAYOUT);
        SlabType type = clickedState.getValue(SlabBlock.TYPE);

        // Only a single vertical slab at pos is merged here. Its free half is the one a fresh slab
        // of the other type would take.
        if (layout != SlabLayout.HORIZONTAL && type != SlabType.DOUBLE) {
            boolean shouldCombine = false;

            if (layout == SlabLayout.VERTICAL_X) {
                double clickX = context.getClickLocation().x - pos.getX();

                if (type == SlabType.BOTTOM && clickX > 0.5) {
                    // Bottom slab, top half clicked
                    shouldCombine = true;
                } else if (type == SlabType.TOP && clickX <= 0.5) {
                    // Top slab, bottom half clicked
                    shouldCombine = true;
                }
            } else if (layout == SlabLayout.VERTICAL_Z) {
                double clickZ = context.getClickLocation().z - pos.getZ();

                if (type == SlabType.BOTTOM && clickZ > 0.5) {
                    // Bottom slab, top half clicked
                    shouldCombine = true;
                } else if (type == SlabType.TOP && clickZ <= 0.5) {
                    // Top slab, bottom half clicked
                    shouldCombine = true;
                }
            }

            // If neither half matched, no value is set and SlabBlock's own placement logic
            // decides.
            if (shouldCombine) {
                // Return a double slab state with same layout
                cir.setReturnValue(
                        clickedState
                                .setValue(SlabBlock.TYPE, SlabType.DOUBLE)
                                .setValue(SlabBlock.WATERLOGGED, false)
                );
            }
        }
    }
}
