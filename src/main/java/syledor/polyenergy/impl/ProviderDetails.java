/*
 * Describes an energy provider for matching: the points it occupies, the provider object and a
 * reach. isInRange checks each pair of the caller's points against these points, and the first
 * pair at distance 0 or at most range decides the answer.
 */
package syledor.polyenergy.impl;

import syledor.polyenergy.api.EnergyProvider;
import syledor.presence.presences.IntegerPresence;

import java.util.ArrayList;

import net.minecraft.class_2382;

public record ProviderDetails(ArrayList<class_2382> pointsOfPresence, EnergyProvider provider, int range) implements IntegerPresence {
    /**
     * With range 1 and a single position, only a point at distance exactly 1 counts as in range. A
     * point at distance 0 or 2 does not.
     */
    public static ProviderDetails NewSimple(class_2382 position, EnergyProvider provider) {
        var pointsOfPresence = new ArrayList<class_2382>();
        pointsOfPresence.add(position);
        return new ProviderDetails(pointsOfPresence, provider, 1);
    }

    public boolean isInRange(ArrayList<class_2382> pointsOfPresence) {
        for (var point : pointsOfPresence) {
            for (var myPoint : this.pointsOfPresence) {
                var manhattanDistance = point.method_19455(myPoint);
                if (manhattanDistance == 0) return false; // A shared point is not counted as in range
                if (manhattanDistance <= range) return true;
            }
        }
        return false;
    }
}
