// The example: plays the host's part (Minecraft with Fabric) so that the mod's jobs can be watched.
package example;

import syledor.polyenergy.api.EnergyProvider;
import syledor.polyenergy.api.EnergyReceiver;
import syledor.polyenergy.impl.CoordinateMatchMaker;
import syledor.polyenergy.impl.ProviderDetails;
import syledor.polyenergy.impl.ReceiverDetails;
import syledor.polyenergy.util.SimpleBattery;
import syledor.polyenergy.util.SimpleCable;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerBlockEntityEvents;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

/**
 * Drives the mod without a game: loads it, lines up a generator, cable, battery and consumer along
 * x, fires the load events for the cable and battery, then runs eight rounds, unloading the cable
 * from round 5 on.
 */
public class ExampleHost {
    /**
     * Loads the mod as Fabric Loader does: creates the main entrypoint that fabric.mod.json names
     * and calls its onInitialize.
     */
    public static void loadMod() throws Exception {
        // Reads the mod's fabric.mod.json from the classpath and creates the first class named in
        // its "main" array through its no-argument constructor; with "main": ["a.B", "c.D"] only
        // a.B is created.
        try (var in = ExampleHost.class.getResourceAsStream("/fabric.mod.json")) {
            var json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            var main = Pattern.compile("\"main\"\\s*:\\s*\\[\\s*\"([^\"]+)\"").matcher(json);
            // Without a match, group(1) would throw, so the missing entry is reported by name
            // instead.
            if (!main.find()) throw new IllegalStateException("fabric.mod.json names no main entrypoint");
            var mod = (ModInitializer) Class.forName(main.group(1)).getDeclaredConstructor().newInstance();
            mod.onInitialize();
        }
    }

    /** Another mod's block, giving a fixed amount each time it is drawn from. */
    static class Generator implements EnergyProvider {
        @Override
        public long extract(long maxEnergy, EnergyReceiver receiver) {
            // Never runs out: each call yields up to 40, so a request for 25 gets 25 and one for
            // 100 gets 40.
            return Math.min(maxEnergy, 40);
        }

        @Override
        public void exists(EnergyReceiver receiver) {
            // Declares itself ready as soon as a receiver finds it, whatever that receiver needs.
            receiver.ready(this);
        }
    }

    /** Another mod's block, drawing each tick from the provider that called ready. */
    static class Consumer implements EnergyReceiver {
        /**
         * Only the provider named by the latest ready call; null until one arrives or after that
         * one calls unready.
         */
        private EnergyProvider provider;

        long tick() {
            // Asks for 25 each round and reports what came back; with no provider it gets 0.
            return provider == null ? 0 : provider.extract(25, this);
        }

        @Override
        public void ready(EnergyProvider provider) {
            this.provider = provider;
        }

        @Override
        public void unready(EnergyProvider provider) {
            // An unready from some other provider leaves the current one in place.
            if (this.provider == provider) this.provider = null;
        }
    }

    public static void main(String[] args) throws Exception {
        // Registers the mod's listeners first; the load events fired below would otherwise reach
        // no listener.
        loadMod();
        var world = new class_3218();
        // The generator and consumer go straight to the matchmaker, as another mod's block would;
        // the cable and battery reach it only through the host's load event.
        CoordinateMatchMaker.addProvider(ProviderDetails.NewSimple(new class_2338(0, 0, 0), new Generator()));
        var cable = new SimpleCable(null, new class_2338(1, 0, 0), null, 100, 50, 50);
        var battery = new SimpleBattery(null, new class_2338(2, 0, 0), null, 1000, 50, 25);
        var consumer = new Consumer();
        CoordinateMatchMaker.addReceiver(ReceiverDetails.NewSimple(new class_2338(3, 0, 0), consumer));
        ServerBlockEntityEvents.BLOCK_ENTITY_LOAD.invoker().onLoad(cable, world);
        ServerBlockEntityEvents.BLOCK_ENTITY_LOAD.invoker().onLoad(battery, world);

        // Each round ticks the cable while it is loaded, then the battery, then the consumer. From
        // round 5 the generator at x=0 and the battery at x=2 are two steps apart with nothing
        // loaded between them.
        for (int round = 1; round <= 8; round++) {
            if (round == 5) {
                System.out.println("Cable unloaded");
                ServerBlockEntityEvents.BLOCK_ENTITY_UNLOAD.invoker().onUnload(cable, world);
            }
            if (round < 5) SimpleCable.tick(world, null, null, cable);
            SimpleBattery.tick(world, null, null, battery);
            System.out.println("Round " + round + ": consumer received " + consumer.tick());
        }
    }
}
