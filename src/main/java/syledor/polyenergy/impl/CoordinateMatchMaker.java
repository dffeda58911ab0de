/*
 * Pairs energy providers with receivers through a shared static MatchMaker with two channels, and
 * maps each provider to its matched receivers. Adding either side registers it in its own channel,
 * then searches the other channel with its details. For each match it calls the provider's exists
 * and records the pair. Removing a provider sends unready to its recorded receivers; removing a
 * receiver only drops it from every set.
 */
package syledor.polyenergy.impl;

import syledor.polyenergy.api.EnergyPresence;
import syledor.polyenergy.api.EnergyProvider;
import syledor.polyenergy.api.EnergyReceiver;
import syledor.presence.matchmaker.Channel;
import syledor.presence.matchmaker.MatchMaker;
import syledor.presence.presences.IntegerPresence;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CoordinateMatchMaker {
    private static final Channel receivers = new Channel();
    private static final Channel providers = new Channel();
    /**
     * Maps each provider to its matched receivers; the sets are concurrent, so adds and removes
     * can run alongside iteration.
     */
    private static final ConcurrentHashMap<EnergyProvider, Set<EnergyReceiver>> matches = new ConcurrentHashMap<>();
    private static MatchMaker<IntegerPresence, EnergyPresence> matchMaker = new MatchMaker<>();

    public static void reset() {
        // Only the MatchMaker is replaced; the two Channel objects are reused with the fresh
        // instance.
        matchMaker = new MatchMaker<>();
        matches.clear();
    }

    public static void addProvider(ProviderDetails details) {
        var provider = details.provider();
        matchMaker.Add(provider, details, providers);
        Set<EnergyPresence> receivers = matchMaker.Search(details, CoordinateMatchMaker.receivers);
        // Search may return null, in which case no pairs are recorded.
        if (receivers != null) {
            for (EnergyPresence receiver : receivers) {
                if (receiver instanceof EnergyReceiver energyReceiver) {
                    provider.exists(energyReceiver);

                    // putIfAbsent creates the set only once, so later matches for the same
                    // provider reuse it, and a duplicate receiver is ignored.
                    matches.putIfAbsent(provider, ConcurrentHashMap.newKeySet());
                    matches.get(provider).add(energyReceiver);
                }
            }
        }
    }

    public static void addReceiver(ReceiverDetails details) {
        var receiver = details.receiver();
        matchMaker.Add(receiver, details, receivers);
        Set<EnergyPresence> providers = matchMaker.Search(details, CoordinateMatchMaker.providers);
        if (providers != null) {
            for (EnergyPresence provider : providers) {
                if (provider instanceof EnergyProvider energyProvider) {
                    energyProvider.exists(receiver);

                    matches.putIfAbsent(energyProvider, ConcurrentHashMap.newKeySet());
                    matches.get(provider).add(receiver);
                }
            }
        }
    }

    public static void removeProvider(ProviderDetails details) {
        var provider = details.provider();
        matchMaker.Remove(provider, providers);

        // For example, if provider P is matched to R1 and R2, this calls R1.unready(P) and
        // R2.unready(P), and then drops P's entry.
        if (matches.get(provider) != null) {
            for (EnergyReceiver receiver : matches.get(provider)) {
                receiver.unready(provider);
            }
        }

        matches.remove(provider);
    }

    public static void removeReceiver(ReceiverDetails details) {
        var receiver = details.receiver();
        matchMaker.Remove(receiver, receivers);
        matches.values().forEach(matched -> matched.remove(receiver));
    }
}
