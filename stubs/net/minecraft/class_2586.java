// Stand-in for Minecraft's block entity (class_2586); only the members the mod calls.
package net.minecraft;

public abstract class class_2586 {
    protected final class_2338 field_11867;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.field_11867 = pos;
    }
}
