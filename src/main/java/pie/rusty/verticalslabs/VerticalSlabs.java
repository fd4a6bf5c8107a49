package pie.rusty.verticalslabs;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

/**
 * The loader joins the mixins and ModelEventHandler from the metadata and annotations.
 */
@Mod("rustys_vertical_slabs")
public class VerticalSlabs {
    public VerticalSlabs(IEventBus modEventBus) {
    }
}
