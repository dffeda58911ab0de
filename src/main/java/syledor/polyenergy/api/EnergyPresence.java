/*
 * Common supertype of energy providers and receivers, presenting integer presences.
 */
package syledor.polyenergy.api;

import syledor.presence.presences.IntegerPresence;
import syledor.presence.presences.PresenceProvider;

public interface EnergyPresence extends PresenceProvider<IntegerPresence> {
}
