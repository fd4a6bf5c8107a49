package pie.rusty.verticalslabs;

import net.neoforged.fml.loading.StandInModLoader;
import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Loads the mod before any test class, and so any game class, is loaded.
 */
public class LoadModFirst implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            StandInModLoader.load();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
