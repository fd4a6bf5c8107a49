// Stand-in for the game's Camera: only its detached flag, which the mod's CameraAccessor writes.
package net.minecraft.client;

public class Camera {
    private boolean detached;

    public boolean isDetached() {
        return detached;
    }
}
