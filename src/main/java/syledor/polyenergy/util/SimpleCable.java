/*
 * Block entity that relays energy from a single upstream provider. It registers as a receiver, and
 * the first provider to call ready becomes its source. Only then does it advertise itself as a
 * provider, so downstream receivers see it only while it has a source. tick pulls up to inputRate
 * into a buffer capped at capacity, and extract hands buffered energy on, up to outputRate.
 */
package syledor.polyenergy.util;

import syledor.polyenergy.api.EnergyProvider;
import syledor.polyenergy.api.EnergyReceiver;
import syledor.polyenergy.impl.CoordinateMatchMaker;
import syledor.polyenergy.impl.ProviderDetails;
import syledor.polyenergy.impl.ReceiverDetails;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerBlockEntityEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

public class SimpleCable extends class_2586 implements EnergyProvider, EnergyReceiver, ServerBlockEntityEvents.Unload, ServerBlockEntityEvents.Load {
    private final long capacity, inputRate, outputRate;
    private final ProviderDetails providerDetails = ProviderDetails.NewSimple(field_11867, this);
    private final ReceiverDetails receiverDetails = ReceiverDetails.NewSimple(field_11867, this);
    /**
     * Holds the first provider to call ready. Later callers are ignored until this one calls
     * unready.
     */
    private EnergyProvider currentProvider;
    private long energy = 0;

    public SimpleCable(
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
     * Example: capacity 500, energy 450 and inputRate 100 mean 50 is requested. Whatever the
     * provider returns is added.
     */
    public static void tick(class_1937 world, class_2338 pos, class_2680 state, SimpleCable cable) {
        // Request energy
        if (cable.currentProvider != null && cable.energy < cable.capacity) {
            cable.energy += cable.currentProvider.extract(Math.min(cable.capacity - cable.energy, cable.inputRate), cable);
            cable.method_5431();
        }
    }

    @Override
    public long extract(long amount, EnergyReceiver receiver) {
        System.out.println("Extracting " + amount + " energy");
        // Example: outputRate 40, a request for 100 and 30 buffered give 30, leaving 0. Unlike
        // SimpleBattery, it serves any caller regardless of registration.
        var extracted = Math.min(Math.min(outputRate, amount), energy);
        energy -= extracted;
        if (extracted > 0) method_5431();
        return extracted;
    }

    @Override
    protected void method_11007(class_2487 nbt) {
        nbt.method_10544("energy", energy);
    }

    @Override
    public void method_11014(class_2487 nbt) {
        energy = nbt.method_10537("energy");
    }

    @Override
    public void exists(EnergyReceiver receiver) {
        // A cable with no source does not announce itself as ready.
        if (currentProvider != null) receiver.ready(this);
    }

    @Override
    public void ready(EnergyProvider provider) {
        // The provider registration is tied to gaining a source, not to the buffer holding energy.
        if (currentProvider == null) {
            currentProvider = provider;
            CoordinateMatchMaker.addProvider(providerDetails);
        }
    }

    @Override
    public void unready(EnergyProvider provider) {
        // Only the current source can detach it, and a mismatched provider is ignored.
        if (currentProvider == provider) {
            currentProvider = null;
            CoordinateMatchMaker.removeProvider(providerDetails);
        }
    }

    @Override
    public void onLoad(class_2586 blockEntity, class_3218 serverWorld) {
        CoordinateMatchMaker.addReceiver(receiverDetails);
    }

    @Override
    public void onUnload(class_2586 blockEntity, class_3218 serverWorld) {
        CoordinateMatchMaker.removeProvider(providerDetails);
        CoordinateMatchMaker.removeReceiver(receiverDetails);
        // Dropping the source means tick stops pulling until a new ready call arrives.
        currentProvider = null;
    }
}
