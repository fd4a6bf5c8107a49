/*
 * Holds the shared "layout" block state property over the SlabLayout values.
 */
package pie.rusty.verticalslabs;

import net.minecraft.world.level.block.state.properties.EnumProperty;

public class SlabProperties {
    public static final EnumProperty<SlabLayout> LAYOUT = EnumProperty.create("layout", SlabLayout.class);
}
