// Stand-in for the game's Player: only whether it is sneaking.
package net.minecraft.world.entity.player;

public class Player {
    private final boolean shiftKeyDown;

    public Player(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }
}
