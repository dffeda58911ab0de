package syledor.presence.presences;

import java.util.ArrayList;

import net.minecraft.class_2382;

public interface IntegerPresence {
    public ArrayList<class_2382> pointsOfPresence();

    /**
     * A presence without a range reaches nothing.
     */
    public default boolean isInRange(ArrayList<class_2382> pointsOfPresence) {
        return false;
    }
}
