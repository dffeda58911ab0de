/*
 * Builds doubles for other mods' blocks and registers each in CoordinateMatchMaker at a point in
 * the z = 0 plane, so that x and y alone set the distance between entries. A test can then read
 * how much a generator gave, or which providers declared themselves ready to a sink.
 */
package syledor.polyenergy;

import syledor.polyenergy.api.EnergyProvider;
import syledor.polyenergy.api.EnergyReceiver;
import syledor.polyenergy.impl.CoordinateMatchMaker;
import syledor.polyenergy.impl.ProviderDetails;
import syledor.polyenergy.impl.ReceiverDetails;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_2338;

/**
 * Doubles for other mods' blocks, registered as such a block registers itself.
 */
class Blocks {
    static class_2338 at(int x, int y) {
        return new class_2338(x, y, 0);
    }

    /** Gives up to perExtract each time it is drawn from, and counts what it gave. */
    static class Generator implements EnergyProvider {
        /**
         * Upper bound for one extract call, whatever the request.
         */
        final long perExtract;
        /**
         * Running total across all receivers, which lets tests check how much a whole tick drew.
         */
        long given = 0;

        Generator(long perExtract) {
            this.perExtract = perExtract;
        }

        @Override
        public long extract(long maxEnergy, EnergyReceiver receiver) {
            // A request for 100 from a generator built with 60 gives 60 and adds 60 to given.
            var extracted = Math.min(maxEnergy, perExtract);
            given += extracted;
            return extracted;
        }

        @Override
        public void exists(EnergyReceiver receiver) {
            receiver.ready(this);
        }
    }

    /** Keeps the providers that called ready and not unready. */
    static class Sink implements EnergyReceiver {
        /**
         * A set, so a repeated ready keeps one entry and an unready for an absent provider changes
         * nothing.
         */
        final Set<EnergyProvider> ready = new HashSet<>();

        @Override
        public void ready(EnergyProvider provider) {
            ready.add(provider);
        }

        @Override
        public void unready(EnergyProvider provider) {
            ready.remove(provider);
        }
    }

    /**
     * Registration happens inside the helper; a test that must later remove the entry builds its
     * own details object instead.
     */
    static Generator generator(int x, int y, long perExtract) {
        var generator = new Generator(perExtract);
        CoordinateMatchMaker.addProvider(ProviderDetails.NewSimple(at(x, y), generator));
        return generator;
    }

    static Sink sink(int x, int y) {
        var sink = new Sink();
        CoordinateMatchMaker.addReceiver(ReceiverDetails.NewSimple(at(x, y), sink));
        return sink;
    }
}
