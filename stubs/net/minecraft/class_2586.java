// Stand-in for Minecraft's block entity (class_2586); only the members the mod calls.
package net.minecraft;

public abstract class class_2586 {
    protected final class_2338 field_11867;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.field_11867 = pos;
    }

    /** Reads saved data when the chunk loads. */
    public void method_11014(class_2487 nbt) {}

    /** Writes the data to save. */
    protected void method_11007(class_2487 nbt) {}

    /** What the host saves for this block entity. */
    public final class_2487 method_38242() {
        var nbt = new class_2487();
        method_11007(nbt);
        return nbt;
    }

    /** Marks the chunk for saving; the stand-in has no chunk to mark. */
    public void method_5431() {}
}
