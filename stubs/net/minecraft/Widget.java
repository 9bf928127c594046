// The stand-in's own base of its button (class_4185) and text field (class_342): bounds, active
// state, a click, and one drawn line such as: button "Load" 150,230 70x20 inactive
package net.minecraft;

public abstract class Widget {
    public boolean field_22763 = true;
    int x;
    int y;
    int width;
    int height;

    void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    boolean contains(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    abstract void onClick(class_437 screen);

    /** The kind and label of the drawn line. */
    abstract String describe();

    void render(class_332 context) {
        context.lines.add(describe() + " " + x + "," + y + " " + width + "x" + height + (field_22763 ? "" : " inactive"));
    }
}
