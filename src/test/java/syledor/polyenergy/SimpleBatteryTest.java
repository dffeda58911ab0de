/*
 * Checks SimpleBattery against doubles: how much it draws from ready providers each tick, how much
 * it gives per extract, and when it declares itself ready or unready to a receiver. It also checks
 * filling through a cable and keeping stored energy across a save and reload. The last three
 * constructor arguments act as capacity, intake per tick and output per extract, as the assertions
 * bear out.
 */
package syledor.polyenergy;

import static org.junit.jupiter.api.Assertions.*;
import static syledor.polyenergy.Blocks.*;

import syledor.polyenergy.impl.CoordinateMatchMaker;
import syledor.polyenergy.util.SimpleBattery;
import syledor.polyenergy.util.SimpleCable;

import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SimpleBatteryTest {
    @BeforeEach
    void reset() {
        CoordinateMatchMaker.reset();
    }

    @Test
    void drawsFromEveryReadyProviderWithinInputRateAndFreeCapacity() {
        // Capacity 150, intake 100 per tick, 30 per extract.
        var battery = new SimpleBattery(null, at(1, 0), null, 150, 100, 30);
        var first = generator(0, 0, 60);
        var second = generator(2, 0, 60);
        SimpleBattery.tick(null, null, null, battery);
        assertTrue(first.given > 0 && second.given > 0);
        // Two generators offering 60 each are together held to the 100 intake, yet both are drawn
        // from.
        assertEquals(100, first.given + second.given);
        SimpleBattery.tick(null, null, null, battery);
        SimpleBattery.tick(null, null, null, battery);
        // Ticks two and three add only 50 more, stopping at the capacity of 150.
        assertEquals(150, first.given + second.given);
    }

    @Test
    void providesOnlyWhatItHoldsWithinOutputRate() {
        var battery = new SimpleBattery(null, at(1, 0), null, 1000, 50, 30);
        generator(0, 0, 40);
        var sink = sink(2, 0);
        assertTrue(sink.ready.isEmpty());
        // Holding nothing, the battery gives 0 and has not called ready.
        assertEquals(0, battery.extract(10, sink));

        SimpleBattery.tick(null, null, null, battery);
        assertEquals(Set.of(battery), sink.ready);
        // After one tick it holds 40: the first extract is held to 30, the second gets the
        // remaining 10.
        assertEquals(30, battery.extract(100, sink));
        assertEquals(10, battery.extract(100, sink));
        // Emptied, it calls unready, and further extracts give 0.
        assertTrue(sink.ready.isEmpty());
        assertEquals(0, battery.extract(100, sink));

        SimpleBattery.tick(null, null, null, battery);
        assertEquals(Set.of(battery), sink.ready);
    }

    @Test
    void fillsThroughACablePlacedBeforeTheGenerator() {
        var battery = new SimpleBattery(null, at(2, 0), null, 1000, 50, 30);
        var cable = new SimpleCable(null, at(1, 0), null, 100, 50, 50);
        var generator = generator(0, 0, 40);
        var sink = sink(3, 0);
        for (int tick = 0; tick < 3; tick++) {
            SimpleCable.tick(null, null, null, cable);
            SimpleBattery.tick(null, null, null, battery);
        }
        // Each of the three rounds takes 40 from the generator through the cable, 120 in all.
        assertEquals(120, generator.given);
        assertEquals(Set.of(battery), sink.ready);
    }

    @Test
    void keepsItsEnergyThroughSaveAndReload() {
        var battery = new SimpleBattery(null, at(1, 0), null, 1000, 50, 30);
        generator(0, 0, 40);
        SimpleBattery.tick(null, null, null, battery);
        var saved = battery.method_38242();
        // The battery acts as its own unload listener, which withdraws it before the copy is
        // placed at the same point.
        battery.onUnload(battery, null);

        var reloaded = new SimpleBattery(null, at(1, 0), null, 1000, 50, 30);
        reloaded.method_11014(saved);
        var sink = sink(2, 0);
        reloaded.onLoad(reloaded, null);
        assertEquals(Set.of(reloaded), sink.ready);
        // The reloaded battery gives the saved 40 as 30 then 10, just as the original would.
        assertEquals(30, reloaded.extract(100, sink));
        assertEquals(10, reloaded.extract(100, sink));
    }
}
