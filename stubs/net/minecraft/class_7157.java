// Stand-in for Minecraft's command registry access (intermediary class_7157).
package net.minecraft;

public class class_7157 {
}
