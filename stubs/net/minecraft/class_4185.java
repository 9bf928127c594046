// Stand-in for the game's button: a label and an action run on click.
package net.minecraft;

import java.util.function.Consumer;

public class class_4185 extends Widget {
    private class_2561 message;
    private final Consumer<class_4185> action;

    private class_4185(class_2561 message, Consumer<class_4185> action) {
        this.message = message;
        this.action = action;
    }

    public static Builder method_46430(class_2561 message, Consumer<class_4185> action) {
        return new Builder(new class_4185(message, action));
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    /**
     * No click sound plays here; the game's button plays one before its action.
     */
    @Override
    void onClick(class_437 screen) {
        action.accept(this);
    }

    @Override
    String describe() {
        return "button \"" + message.getString() + "\"";
    }

    public static final class Builder {
        private final class_4185 button;

        private Builder(class_4185 button) {
            this.button = button;
        }

        public Builder method_46434(int x, int y, int width, int height) {
            button.setBounds(x, y, width, height);
            return this;
        }

        public class_4185 method_46431() {
            return button;
        }
    }
}
