// Stand-in for the game's text field: typed characters append up to the max length, backspace
// deletes the last one.
package net.minecraft;

public class class_342 extends Widget {
    private String text = "";
    private int maxLength = 32;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        setBounds(x, y, width, height);
    }

    public void method_1852(String text) {
        this.text = text;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    public String method_1882() {
        return text;
    }

    void type(char character) {
        if (text.length() < maxLength) {
            text += character;
        }
    }

    void backspace() {
        if (!text.isEmpty()) {
            text = text.substring(0, text.length() - 1);
        }
    }

    @Override
    void onClick(class_437 screen) {
        screen.focused = this;
    }

    @Override
    String describe() {
        return "field \"" + text + "\"";
    }
}
