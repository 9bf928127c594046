// Stand-in for the game's render tick counter; the mod only passes it along.
package net.minecraft;

public final class class_9779 {
}
