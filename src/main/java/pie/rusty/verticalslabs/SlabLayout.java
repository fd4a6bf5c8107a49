/*
 * Lists the three slab layouts, flat or standing along X or Z, each with the lowercase name block
 * states serialize.
 */
package pie.rusty.verticalslabs;

import net.minecraft.util.StringRepresentable;

public enum SlabLayout implements StringRepresentable {
    HORIZONTAL("horizontal"),
    VERTICAL_X("vertical_x"),
    VERTICAL_Z("vertical_z");

    private final String name;

    SlabLayout(String name) {
        this.name = name;
    }

    @Override
    public String getSerializedName() {
        return this.name;
    }
}
