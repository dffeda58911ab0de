package syledor.presence.presences;

/**
 * Something a MatchMaker holds, present where a presence of type P says.
 */
public interface PresenceProvider<P> {
}
