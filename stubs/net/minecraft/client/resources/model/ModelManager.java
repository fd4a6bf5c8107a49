// Stand-in for the game's model loading: bakes model JSONs from the class path for each block state and for
// what the mod registers, and posts the two model events on the mod bus.
package net.minecraft.client.resources.model;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.model.data.ModelData;

public class ModelManager {
    private static final TextureAtlasSprite MISSING = new TextureAtlasSprite("missingno", 0, 0, 1, 1);

    /**
     * Each block gets its own top, bottom and side sprites: single slabs the slab models, other states a cube.
     */
    public static Map<ModelResourceLocation, BakedModel> loadModels(IEventBus modBus, Map<ResourceLocation, Block> blocks) throws Exception {
        Map<ModelResourceLocation, BakedModel> models = new HashMap<>();
        int sprite = 0;
        for (Map.Entry<ResourceLocation, Block> block : blocks.entrySet()) {
            Map<String, TextureAtlasSprite> textures = new HashMap<>();
            for (String key : List.of("top", "bottom", "side")) {
                // Sprites are invented here, each a sixteenth of the atlas wide and laid side by
                // side along U, rather than stitched from texture files as the game does.
                float u = sprite++ / 16F;
                textures.put(key, new TextureAtlasSprite(block.getKey() + "_" + key, u, 0, u + 0.0625F, 0.0625F));
            }
            for (BlockState state : block.getValue().getPossibleStates()) {
                SlabType type = state.hasProperty(SlabBlock.TYPE) ? state.getValue(SlabBlock.TYPE) : SlabType.DOUBLE;
                // Picks one of three fixed models by slab type instead of reading the block's
                // blockstate file as the game does; every non-slab state gets the cube.
                String model = type == SlabType.BOTTOM ? "slab" : type == SlabType.TOP ? "slab_top" : "cube_bottom_top";
                models.put(stateToModelLocation(block.getKey(), state), bake(ResourceLocation.parse("minecraft:block/" + model), textures));
            }
        }
        Set<ModelResourceLocation> additional = new HashSet<>();
        modBus.post(new ModelEvent.RegisterAdditional(additional));
        for (ModelResourceLocation location : additional) {
            models.put(location, bake(location.id(), Map.of()));
        }
        modBus.post(new ModelEvent.ModifyBakingResult(models));
        return models;
    }

    public static ModelResourceLocation stateToModelLocation(ResourceLocation block, BlockState state) {
        return new ModelResourceLocation(block, state.toString());
    }

    /**
     * A quad for each face of each element, its "#name" sprite from the textures map, filed by cullface.
     */
    public static BakedModel bake(ResourceLocation model, Map<String, TextureAtlasSprite> textures) throws Exception {
        String path = "assets/" + model.getNamespace() + "/models/" + model.getPath() + ".json";
        JsonObject json;
        try (InputStreamReader in = new InputStreamReader(ModelManager.class.getClassLoader().getResourceAsStream(path))) {
            json = JsonParser.parseReader(in).getAsJsonObject();
        }
        List<BakedQuad> unculled = new ArrayList<>();
        Map<Direction, List<BakedQuad>> culled = new EnumMap<>(Direction.class);
        // Reads only the model's own elements: unlike the game, no parent is followed, and element
        // rotation, face uv, tintindex and shade are ignored, giving tint -1 and shade true.
        for (JsonElement element : json.getAsJsonArray("elements")) {
            JsonObject box = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> face : box.getAsJsonObject("faces").entrySet()) {
                JsonObject faceJson = face.getValue().getAsJsonObject();
                TextureAtlasSprite sprite = textures.getOrDefault(faceJson.get("texture").getAsString().substring(1), MISSING);
                BakedQuad quad = quad(Direction.valueOf(face.getKey().toUpperCase()), box, sprite);
                if (faceJson.has("cullface")) {
                    culled.computeIfAbsent(Direction.valueOf(faceJson.get("cullface").getAsString().toUpperCase()), side -> new ArrayList<>()).add(quad);
                } else {
                    unculled.add(quad);
                }
            }
        }
        TextureAtlasSprite particle = textures.getOrDefault("side", MISSING);
        return new BakedModel() {
            @Override
            public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource rand) {
                return side == null ? unculled : culled.getOrDefault(side, List.of());
            }

            @Override
            public TextureAtlasSprite getParticleIcon(ModelData data) {
                return particle;
            }
        };
    }

    // U and V come from the positions along the face's other two axes.
    private static BakedQuad quad(Direction face, JsonObject box, TextureAtlasSprite sprite) {
        int axis = face.getAxis().ordinal();
        int uAxis = (axis + 1) % 3;
        int vAxis = (axis + 2) % 3;
        int[] vertices = new int[32];
        for (int i = 0; i < 4; i++) {
            float[] position = new float[3];
            position[axis] = corner(box, face.getStepX() + face.getStepY() + face.getStepZ() > 0, axis);
            position[uAxis] = corner(box, i == 1 || i == 2, uAxis);
            position[vAxis] = corner(box, i >= 2, vAxis);
            for (int k = 0; k < 3; k++) {
                vertices[i * 8 + k] = Float.floatToRawIntBits(position[k]);
            }
            vertices[i * 8 + 4] = Float.floatToRawIntBits(sprite.getU(position[uAxis]));
            vertices[i * 8 + 5] = Float.floatToRawIntBits(sprite.getV(position[vAxis]));
        }
        return new BakedQuad(vertices, -1, face, sprite, true);
    }

    private static float corner(JsonObject box, boolean to, int axis) {
        return box.getAsJsonArray(to ? "to" : "from").get(axis).getAsFloat() / 16;
    }
}
