// Stand-in for NeoForge's ModelData: extra model data, of which the stand-in models hold none.
package net.neoforged.neoforge.client.model.data;

public final class ModelData {
    public static final ModelData EMPTY = new ModelData();
}
