package syledor.presence.matchmaker;

/**
 * Names a group of entries in a MatchMaker.
 */
public class Channel {
}
