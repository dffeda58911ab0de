package syledor.polyenergy;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerBlockEntityEvents;

/**
 * Mod entry point; its initialisation step hands Fabric's block-entity load and unload events to
 * the block entities that listen for them.
 */
public class Polyenergy implements ModInitializer {
    @Override
    public void onInitialize() {
        ServerBlockEntityEvents.BLOCK_ENTITY_LOAD.register((blockEntity, world) -> {
            if (blockEntity instanceof ServerBlockEntityEvents.Load load) load.onLoad(blockEntity, world);
        });
        ServerBlockEntityEvents.BLOCK_ENTITY_UNLOAD.register((blockEntity, world) -> {
            if (blockEntity instanceof ServerBlockEntityEvents.Unload unload) unload.onUnload(blockEntity, world);
        });
    }
}
