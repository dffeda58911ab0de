// Stand-in for Minecraft's world (class_1937).
package net.minecraft;

public class class_1937 {
}
