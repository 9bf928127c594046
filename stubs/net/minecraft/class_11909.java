// Stand-in for the game's mouse click: where the pointer is, in GUI coordinates.
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799) {
}
