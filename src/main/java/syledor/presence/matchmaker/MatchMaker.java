package syledor.presence.matchmaker;

import syledor.presence.presences.IntegerPresence;
import syledor.presence.presences.PresenceProvider;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds, for each channel, its entries with the presence each was added under.
 */
public class MatchMaker<P extends IntegerPresence, T extends PresenceProvider<P>> {
    private final ConcurrentHashMap<Channel, ConcurrentHashMap<T, P>> channels = new ConcurrentHashMap<>();

    public void Add(T entry, P presence, Channel channel) {
        channels.computeIfAbsent(channel, c -> new ConcurrentHashMap<>()).put(entry, presence);
    }

    public void Remove(T entry, Channel channel) {
        var entries = channels.get(channel);
        if (entries != null) entries.remove(entry);
    }

    /**
     * Entries of the channel whose presence meets the given one, either having the other in range;
     * null when none does.
     */
    public Set<T> Search(P presence, Channel channel) {
        Set<T> found = ConcurrentHashMap.newKeySet();
        var entries = channels.get(channel);
        if (entries != null) {
            entries.forEach((entry, other) -> {
                if (presence.isInRange(other.pointsOfPresence()) || other.isInRange(presence.pointsOfPresence())) found.add(entry);
            });
        }
        return found.isEmpty() ? null : found;
    }
}
