/*
 * Checks SimpleCable: it draws only from the first source that declared itself ready, up to its
 * intake per tick and capacity, and relays that source's ready and unready to its own receivers.
 * It also checks that stored energy survives a save and reload. Constructor values 150, 100, 50
 * act as capacity, intake per tick and output per extract.
 */
package syledor.polyenergy;

import static org.junit.jupiter.api.Assertions.*;
import static syledor.polyenergy.Blocks.*;

import syledor.polyenergy.impl.CoordinateMatchMaker;
import syledor.polyenergy.impl.ProviderDetails;
import syledor.polyenergy.util.SimpleCable;

import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SimpleCableTest {
    @BeforeEach
    void reset() {
        CoordinateMatchMaker.reset();
    }

    @Test
    void relaysFromItsFirstSourceUntilThatOneCallsUnready() {
        var cable = new SimpleCable(null, at(1, 0), null, 150, 100, 50);
        // The sink at (1,1) is one step from the cable, yet hears nothing while the cable has no
        // source.
        var sink = sink(1, 1);
        assertTrue(sink.ready.isEmpty());

        var first = new Generator(1000);
        var firstDetails = ProviderDetails.NewSimple(at(0, 0), first);
        CoordinateMatchMaker.addProvider(firstDetails);
        // The cable is ready to the sink as soon as a source exists, though it holds nothing yet.
        var second = generator(2, 0, 1000);
        assertEquals(Set.of(cable), sink.ready);
        SimpleCable.tick(null, null, null, cable);
        assertEquals(100, first.given);
        // The first tick takes 100, the intake; the second takes 50 more, reaching the capacity of
        // 150.
        SimpleCable.tick(null, null, null, cable);
        assertEquals(150, first.given);
        // The second generator, also ready, is never drawn from while the first is the source.
        assertEquals(0, second.given);
        // A request for 80 is held to the output of 50, leaving 100 in the cable.
        assertEquals(50, cable.extract(80, sink));

        // The source's unready is passed on, so the sink drops the cable.
        CoordinateMatchMaker.removeProvider(firstDetails);
        assertTrue(sink.ready.isEmpty());
        cable.ready(second);
        assertEquals(Set.of(cable), sink.ready);
        SimpleCable.tick(null, null, null, cable);
        // With 100 held, only 50 of room remains, so the new source gives 50.
        assertEquals(50, second.given);
    }

    @Test
    void keepsItsEnergyThroughSaveAndReload() {
        var cable = new SimpleCable(null, at(1, 0), null, 150, 100, 50);
        generator(0, 0, 40);
        SimpleCable.tick(null, null, null, cable);
        var saved = cable.method_38242();
        cable.onUnload(cable, null);

        var reloaded = new SimpleCable(null, at(1, 0), null, 150, 100, 50);
        reloaded.method_11014(saved);
        // The reload is never loaded, yet the restored 40 can still be extracted in full.
        assertEquals(40, reloaded.extract(100, sink(2, 0)));
    }
}
