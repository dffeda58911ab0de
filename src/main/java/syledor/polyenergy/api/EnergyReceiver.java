/*
 * Energy presence that is told when providers become ready or unready.
 */
package syledor.polyenergy.api;

public interface EnergyReceiver extends EnergyPresence {
    public void ready(EnergyProvider provider);
    public void unready(EnergyProvider provider);
}
