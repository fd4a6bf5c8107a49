/*
 * Wraps the baked models of slab blocks so they can render standing. registerAdditionalModels asks
 * for four standing-slab template models as standalone models. onModelBake then looks the
 * templates up, logs whether each resolved, and, only when all four exist, replaces each matching
 * slab model with a VerticalSlabBakedModel holding the original and the four templates.
 * RegisterAdditional fires before ModifyBakingResult, which is what puts the templates in the map
 * the second handler reads.
 */
package pie.rusty.verticalslabs;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ModelEvent;

@EventBusSubscriber(value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class ModelEventHandler {
    /**
     * Template locations shared by both handlers; each is looked up under the "standalone" variant
     * first, matching how it is registered.
     */
    private static final ResourceLocation NORTH_RL = ResourceLocation.parse("rustys_vertical_slabs:custom/slab_north");
    private static final ResourceLocation SOUTH_RL = ResourceLocation.parse("rustys_vertical_slabs:custom/slab_south");
    private static final ResourceLocation EAST_RL = ResourceLocation.parse("rustys_vertical_slabs:custom/slab_east");
    private static final ResourceLocation WEST_RL = ResourceLocation.parse("rustys_vertical_slabs:custom/slab_west");

    /**
     * Registers the templates so they are loaded and baked even though no block state points at
     * them.
     */
    @SubscribeEvent
    public static void registerAdditionalModels(ModelEvent.RegisterAdditional event) {
        event.register(new ModelResourceLocation(NORTH_RL, "standalone"));
        event.register(new ModelResourceLocation(SOUTH_RL, "standalone"));
        event.register(new ModelResourceLocation(EAST_RL, "standalone"));
        event.register(new ModelResourceLocation(WEST_RL, "standalone"));
    }

    @SubscribeEvent
    public static void onModelBake(ModelEvent.ModifyBakingResult event) {
        var models = event.getModels();

        BakedModel slabNorth = getModelWithFallback(models, NORTH_RL);
        BakedModel slabSouth = getModelWithFallback(models, SOUTH_RL);
        BakedModel slabEast = getModelWithFallback(models, EAST_RL);
        BakedModel slabWest = getModelWithFallback(models, WEST_RL);

        System.out.println("[VerticalSlabs] Modifying baking results...");
        System.out.println("  -> slab_north status: " + (slabNorth != null ? "LOADED" : "MISSING"));
        System.out.println("  -> slab_south status: " + (slabSouth != null ? "LOADED" : "MISSING"));
        System.out.println("  -> slab_east status: " + (slabEast != null ? "LOADED" : "MISSING"));
        System.out.println("  -> slab_west status: " + (slabWest != null ? "LOADED" : "MISSING"));

        // A single missing template aborts the whole pass, so no wrapper is ever built with a null
        // template and every slab keeps its original model.
        if (slabNorth == null || slabSouth == null || slabEast == null || slabWest == null) {
            System.out.println("[VerticalSlabs] CRITICAL ERROR: Standing geometry shapes failed to resolve!");
            return;
        }

        int injectedCount = 0;
        // Iterates a copy of the keys so the loop never walks the map it is writing into.
        for (ModelResourceLocation id : new HashMap<>(models).keySet()) {
            if (isSlabModel(id)) {
                BakedModel original = models.get(id);
                // Check to prevent double-injecting our custom wrapper
                if (original != null && !(original instanceof VerticalSlabBakedModel)) {
                    models.put(id, new VerticalSlabBakedModel(original, slabNorth, slabSouth, slabEast, slabWest));
                    injectedCount++;
                }
            }
        }
        System.out.println("[VerticalSlabs] Injection complete! Swapped " + injectedCount + " game slabs with custom runtime handlers.");
    }

    /**
     * Tries the "standalone" variant, then the empty variant, then "inventory", and returns null
     * when none of the three is present.
     */
    private static BakedModel getModelWithFallback(Map<ModelResourceLocation, BakedModel> models, ResourceLocation rl) {
        BakedModel model = models.get(new ModelResourceLocation(rl, "standalone"));
        if (model == null) model = models.get(new ModelResourceLocation(rl, ""));
        if (model == null) model = models.get(new ModelResourceLocation(rl, "inventory"));
        return model;
    }

    private static boolean isSlabModel(ModelResourceLocation id) {
        String path = id.id().getPath();
        // The mod's own templates under "custom/" are excluded so they are never wrapped
        // themselves.
        if (id.id().getNamespace().equals("rustys_vertical_slabs") && path.contains("custom/")) {
            return false;
        }
        // Matching is by text: for example "minecraft:oak_slab#type=bottom" matches, while any
        // path containing "double" is rejected.
        return (path.contains("_slab") || id.toString().contains("_slab")) && !path.contains("double");
    }
}
