// Stand-in for Minecraft's block state (class_2680).
package net.minecraft;

public class class_2680 {
}
