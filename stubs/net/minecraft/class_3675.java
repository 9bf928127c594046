// Stand-in for the game's input utilities: the keyboard keys that the stand-in game knows, by
// translation name (key.keyboard.o) and by GLFW key code.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import org.lwjgl.glfw.GLFW;

public final class class_3675 {
    private static final Map<String, class_306> BY_NAME = new HashMap<>();
    private static final Map<Integer, class_306> BY_CODE = new HashMap<>();

    public static final class_306 field_16237 = new class_306("key.keyboard.unknown", GLFW.GLFW_KEY_UNKNOWN);

    static {
        // Only letters, digits and five named keys are registered here, while the game registers
        // every keyboard key. Other key names therefore throw from method_15981 in this stub.
        for (char c = 'a'; c <= 'z'; c++) {
            new class_306("key.keyboard." + c, GLFW.GLFW_KEY_A + c - 'a');
        }
        for (char c = '0'; c <= '9'; c++) {
            new class_306("key.keyboard." + c, GLFW.GLFW_KEY_0 + c - '0');
        }
        new class_306("key.keyboard.space", GLFW.GLFW_KEY_SPACE);
        new class_306("key.keyboard.enter", GLFW.GLFW_KEY_ENTER);
        new class_306("key.keyboard.keypad.enter", GLFW.GLFW_KEY_KP_ENTER);
        new class_306("key.keyboard.escape", GLFW.GLFW_KEY_ESCAPE);
        new class_306("key.keyboard.backspace", GLFW.GLFW_KEY_BACKSPACE);
    }

    public static class_306 method_15981(String name) {
        class_306 key = BY_NAME.get(name);
        if (key == null) {
            throw new IllegalArgumentException("unknown key: " + name);
        }
        return key;
    }

    public static class_306 fromCode(int code) {
        return BY_CODE.getOrDefault(code, field_16237);
    }

    public enum class_307 {
        field_1668
    }

    /** One instance a key, so keys compare by identity. */
    public static final class class_306 {
        private final String name;
        private final int code;

        private class_306(String name, int code) {
            this.name = name;
            this.code = code;
            BY_NAME.put(name, this);
            BY_CODE.put(code, this);
        }

        public String method_1441() {
            return name;
        }

        public int getCode() {
            return code;
        }
    }
}
