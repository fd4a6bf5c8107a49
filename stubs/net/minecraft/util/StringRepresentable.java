// Stand-in for the game's StringRepresentable: an enum's serialized name, used as a property value.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
