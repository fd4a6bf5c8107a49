/*
 * Exposes a setter for the client Camera's detached field through a Mixin accessor.
 */
package pie.rusty.verticalslabs.mixin;

import net.minecraft.client.Camera;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Camera.class)
public interface CameraAccessor {
    /**
     * Mixin infers the target field from the setter name.
     */
    @Accessor
    void setDetached(boolean detached);
}
