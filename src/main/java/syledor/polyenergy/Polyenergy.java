package syledor.polyenergy;

import net.fabricmc.api.ModInitializer;

/**
 * Mod entry point; its initialisation step does no work.
 */
public class Polyenergy implements ModInitializer {
    @Override
    public void onInitialize() {}
}
