// Stand-in for Minecraft's message indicator (intermediary class_7591).
package net.minecraft;

public class class_7591 {
}
