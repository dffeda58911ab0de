/*
 * Describes an energy receiver for matching: the points it occupies and the receiver object.
 * Unlike ProviderDetails, it carries no range, and NewSimple wraps a single position.
 */
package syledor.polyenergy.impl;

import syledor.polyenergy.api.EnergyReceiver;
import syledor.presence.presences.IntegerPresence;

import java.util.ArrayList;

import net.minecraft.class_2382;

public record ReceiverDetails(ArrayList<class_2382> pointsOfPresence, EnergyReceiver receiver) implements IntegerPresence {
    public static ReceiverDetails NewSimple(class_2382 position, EnergyReceiver receiver) {
        var pointsOfPresence = new ArrayList<class_2382>();
        pointsOfPresence.add(position);
        return new ReceiverDetails(pointsOfPresence, receiver);
    }
}
