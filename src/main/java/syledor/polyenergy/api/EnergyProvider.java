/*
 * Energy presence that is told of matched receivers and extracts energy for them.
 */
package syledor.polyenergy.api;

public interface EnergyProvider extends EnergyPresence {
    public long extract(long maxEnergy, EnergyReceiver receiver);
    public void exists(EnergyReceiver receiver);
}
