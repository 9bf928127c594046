// Stand-in for the game's key binding: a named binding, its bound key, and the presses of that
// key not yet taken by method_1436.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();
    private static final Map<class_3675.class_306, List<class_304>> BY_KEY = new HashMap<>();

    private final String name;
    private class_3675.class_306 boundKey;
    private int timesPressed;

    public class_304(String name, class_3675.class_307 type, int code, class_11900 category) {
        this.name = name;
        this.boundKey = class_3675.fromCode(code);
        ALL.add(this);
        method_1426();
    }

    public String method_1431() {
        return name;
    }

    public String method_1428() {
        return boundKey.method_1441();
    }

    public void method_1422(class_3675.class_306 key) {
        boundKey = key;
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    /** Rebuilds the key-to-binding lookup that presses go through. */
    public static void method_1426() {
        BY_KEY.clear();
        for (class_304 binding : ALL) {
            BY_KEY.computeIfAbsent(binding.boundKey, key -> new ArrayList<>()).add(binding);
        }
    }

    /** The key pressed in game, with no screen open. */
    public static void press(class_3675.class_306 key) {
        for (class_304 binding : BY_KEY.getOrDefault(key, List.of())) {
            binding.timesPressed++;
        }
    }

    public enum class_11900 {
        field_62556
    }
}
