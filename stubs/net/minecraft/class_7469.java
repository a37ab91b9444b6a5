// Stand-in for Minecraft's message signature data (intermediary class_7469).
package net.minecraft;

public class class_7469 {
}
