// Stand-in for the game's screen: its widgets, the focused text field, and the default answers to
// clicks, keys and typed characters.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

public class class_437 {
    public final class_2561 field_22785;
    public class_310 field_22787;
    public int field_22789;
    public int field_22790;
    public class_327 field_22793;

    private final List<Widget> widgets = new ArrayList<>();
    class_342 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Called by class_310.method_1507: sets the size and builds the widgets anew. */
    void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        widgets.clear();
        focused = null;
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends Widget> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }

    protected void method_48265(class_342 field) {
        focused = field;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (Widget widget : widgets) {
            widget.render(context);
        }
    }

    /** Blurs what lies behind the screen; no renderer, so nothing is drawn. */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.blur();
    }

    /** The active widget under the pointer takes the click. */
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        for (Widget widget : widgets) {
            if (widget.field_22763 && widget.contains(click.comp_4798(), click.comp_4799())) {
                widget.onClick(this);
                return true;
            }
        }
        return false;
    }

    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        return false;
    }

    public boolean method_25406(class_11909 click) {
        return false;
    }

    public boolean method_25404(class_11908 input) {
        if (input.method_74228() == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        if (focused != null && input.method_74228() == GLFW.GLFW_KEY_BACKSPACE) {
            focused.backspace();
            return true;
        }
        return false;
    }

    public void charTyped(char character) {
        if (focused != null) {
            focused.type(character);
        }
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }
}
