/*
 * Checks CoordinateMatchMaker's pairing with the doubles from Blocks. A receiver hears of
 * providers one step away whichever was registered first; entries two apart or on the same point
 * are not paired; removal tells a partner and hides the entry; reset forgets everything. The
 * matchmaker is static, so each test starts from a reset.
 */
package syledor.polyenergy;

import static org.junit.jupiter.api.Assertions.*;
import static syledor.polyenergy.Blocks.*;

import syledor.polyenergy.impl.CoordinateMatchMaker;
import syledor.polyenergy.impl.ProviderDetails;
import syledor.polyenergy.impl.ReceiverDetails;

import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CoordinateMatchMakerTest {
    @BeforeEach
    void reset() {
        CoordinateMatchMaker.reset();
    }

    @Test
    void pairsNeighboursWhicheverComesFirst() {
        // The sink at x=1 is one step from both generators, one registered before it and one
        // after.
        var earlier = generator(0, 0, 10);
        var sink = sink(1, 0);
        var later = generator(2, 0, 10);
        assertEquals(Set.of(earlier, later), sink.ready);
    }

    @Test
    void leavesTwoApartAndSharedPointsUnpaired() {
        generator(0, 0, 10);
        // Two steps apart, then on the very same point: neither sink is paired.
        assertTrue(sink(2, 0).ready.isEmpty());
        assertTrue(sink(0, 0).ready.isEmpty());
    }

    @Test
    void withdrawnEntriesTellTheirPairsAndAreNotFoundAgain() {
        var provider = ProviderDetails.NewSimple(at(0, 0), new Generator(10));
        var sink = new Sink();
        var receiver = ReceiverDetails.NewSimple(at(1, 0), sink);
        CoordinateMatchMaker.addProvider(provider);
        CoordinateMatchMaker.addReceiver(receiver);
        // Removing the provider must send unready to the sink it was paired with.
        CoordinateMatchMaker.removeProvider(provider);
        assertTrue(sink.ready.isEmpty());
        CoordinateMatchMaker.removeReceiver(receiver);
        // One step from where the removed receiver stood, so the sink would hear of it had removal
        // failed.
        generator(2, 0, 10);
        assertTrue(sink.ready.isEmpty());
    }

    @Test
    void resetForgetsEarlierEntries() {
        var sink = sink(1, 0);
        CoordinateMatchMaker.reset();
        generator(0, 0, 10);
        assertTrue(sink.ready.isEmpty());
    }
}
