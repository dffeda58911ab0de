/*
 * Drives the mod's own load and unload listeners on a row along x: generator, cable, battery,
 * sink. Energy can reach the battery only through the cable, since the generator is two steps from
 * it. The test checks that unloading a block entity withdraws it from pairing and loading it
 * restores it.
 */
package syledor.polyenergy;

import static org.junit.jupiter.api.Assertions.*;
import static syledor.polyenergy.Blocks.*;

import syledor.polyenergy.impl.CoordinateMatchMaker;
import syledor.polyenergy.util.SimpleBattery;
import syledor.polyenergy.util.SimpleCable;

import java.util.Set;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerBlockEntityEvents;

class PolyenergyTest {
    @Test
    void loadedModHandsLoadAndUnloadToBlockEntities() throws Exception {
        // Reset comes first, since the matchmaker is static and other tests leave entries behind.
        CoordinateMatchMaker.reset();
        ExampleHost.loadMod();
        var load = ServerBlockEntityEvents.BLOCK_ENTITY_LOAD.invoker();
        var unload = ServerBlockEntityEvents.BLOCK_ENTITY_UNLOAD.invoker();
        generator(0, 0, 40);
        var cable = new SimpleCable(null, at(1, 0), null, 100, 50, 50);
        var battery = new SimpleBattery(null, at(2, 0), null, 1000, 50, 30);
        var sink = sink(3, 0);
        SimpleCable.tick(null, null, null, cable);

        // With the cable unloaded, the battery ticks with no source, holds nothing and so never
        // becomes ready to the sink.
        unload.onUnload(cable, null);
        SimpleBattery.tick(null, null, null, battery);
        assertTrue(sink.ready.isEmpty());
        load.onLoad(cable, null);
        // Once the cable is loaded again the battery fills through it and declares itself ready.
        SimpleBattery.tick(null, null, null, battery);
        assertEquals(Set.of(battery), sink.ready);

        unload.onUnload(battery, null);
        assertTrue(sink.ready.isEmpty());
        // Loading the battery again makes it ready with no tick, as it still holds what it drew
        // before.
        load.onLoad(battery, null);
        assertEquals(Set.of(battery), sink.ready);
    }
}
