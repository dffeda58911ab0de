/*
 * Block entity that stores energy up to a fixed capacity and both pulls and offers it through
 * CoordinateMatchMaker. It registers as a receiver, and providers that call ready are collected
 * and drained each tick up to inputRate. It advertises itself as a provider only while it holds
 * energy, guarded by the providing flag. extract takes it out again, and withdrawing the last unit
 * removes the advertisement. Load and unload events redo or undo these registrations.
 */
package syledor.polyenergy.util;

import syledor.polyenergy.api.EnergyProvider;
import syledor.polyenergy.api.EnergyReceiver;
import syledor.polyenergy.impl.CoordinateMatchMaker;
import syledor.polyenergy.impl.ProviderDetails;
import syledor.polyenergy.impl.ReceiverDetails;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerBlockEntityEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

public class SimpleBattery extends class_2586 implements EnergyProvider, EnergyReceiver, ServerBlockEntityEvents.Unload, ServerBlockEntityEvents.Load {
    private final long capacity, inputRate, outputRate;
    private final ProviderDetails providerDetails = ProviderDetails.NewSimple(field_11867, this);
    private final ReceiverDetails receiverDetails = ReceiverDetails.NewSimple(field_11867, this);
    /**
     * Providers that have called ready. A concurrent set because ready and unready can change it
     * while tick iterates.
     */
    private final Set<EnergyProvider> providers = ConcurrentHashMap.newKeySet();
    private long energy = 0;
    private boolean providing = false;

    public SimpleBattery(
            class_2591<?> type, class_2338 pos, class_2680 state,
            long capacity, long inputRate, long outputRate
    ) {
        super(type, pos, state);
        this.capacity = capacity;
        this.inputRate = inputRate;
        this.outputRate = outputRate;

        CoordinateMatchMaker.addReceiver(receiverDetails);
    }

    /**
     * Example: inputRate 100, capacity 1000 and energy 950 give leftToFill 50. If the first
     * provider returns 30, the next is asked for 20, and the loop stops once nothing is left to
     * fill.
     */
    public static void tick(class_1937 world, class_2338 pos, class_2680 state, SimpleBattery battery) {
        // Request energy
        var leftToFill = Math.min(battery.inputRate, battery.capacity - battery.energy);
        for (var provider : battery.providers) {
            if (leftToFill <= 0) break;
            var extracted = provider.extract(leftToFill, battery);
            battery.energy += extracted;
            if (extracted > 0) battery.method_5431();
            leftToFill -= extracted;
        }
        // Registers as a provider once it holds any energy. The flag keeps it from being added
        // twice on later ticks.
        if (!battery.providing && battery.energy > 0) {
            CoordinateMatchMaker.addProvider(battery.providerDetails);
            battery.providing = true;
        }
    }

    @Override
    public long extract(long amount, EnergyReceiver receiver) {
        // While not registered as a provider, it hands out nothing.
        if (providing) {
            // Example: outputRate 40, a request for 100 and 25 stored give 25, leaving 0.
            var extracted = Math.min(Math.min(outputRate, amount), energy);
            energy -= extracted;
            if (extracted > 0) method_5431();
            // Empty means no longer advertised, and the next tick that finds energy registers
            // again.
            if (energy == 0) {
                CoordinateMatchMaker.removeProvider(providerDetails);
                providing = false;
            }
            return extracted;
        } else return 0;
    }

    @Override
    protected void method_11007(class_2487 nbt) {
        nbt.method_10544("energy", energy);
    }

    @Override
    public void method_11014(class_2487 nbt) {
        // Only energy is restored here. The providing flag is set from it later, in onLoad.
        energy = nbt.method_10537("energy");
    }

    @Override
    public void exists(EnergyReceiver receiver) {
        receiver.ready(this);
    }

    @Override
    public void ready(EnergyProvider provider) {
        providers.add(provider);
    }

    @Override
    public void unready(EnergyProvider provider) {
        providers.remove(provider);
    }

    @Override
    public void onLoad(class_2586 blockEntity, class_3218 serverWorld) {
        if (energy > 0) {
            CoordinateMatchMaker.addProvider(providerDetails);
            providing = true;
        }
        // Receivers are registered whether or not energy is stored.
        CoordinateMatchMaker.addReceiver(receiverDetails);
    }

    @Override
    public void onUnload(class_2586 blockEntity, class_3218 serverWorld) {
        CoordinateMatchMaker.removeProvider(providerDetails);
        CoordinateMatchMaker.removeReceiver(receiverDetails);
        // Clearing the set means tick pulls from nobody until providers call ready again.
        providers.clear();
    }
}
