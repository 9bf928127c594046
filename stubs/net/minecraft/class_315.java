// Stand-in for the game's options: all key bindings, the game's own and the registered ones, and
// options.txt in the game directory.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.api.FabricLoader;

import org.lwjgl.glfw.GLFW;

public class class_315 {
    public class_304[] field_1839;

    public class_315() {
        // Only four game bindings exist here, unlike the game's many.
        List<class_304> all = new ArrayList<>(List.of(
                gameBinding("key.forward", GLFW.GLFW_KEY_W),
                gameBinding("key.back", GLFW.GLFW_KEY_S),
                gameBinding("key.jump", GLFW.GLFW_KEY_SPACE),
                gameBinding("key.inventory", GLFW.GLFW_KEY_E)));
        all.addAll(KeyBindingHelper.REGISTERED);
        field_1839 = all.toArray(new class_304[0]);
    }

    private static class_304 gameBinding(String name, int code) {
        return new class_304(name, class_3675.class_307.field_1668, code, class_304.class_11900.field_62556);
    }

    /** Writes each binding's bound key to options.txt. */
    public void method_1640() {
        // Only key lines are written here; the game writes every option.
        List<String> lines = new ArrayList<>();
        for (class_304 binding : field_1839) {
            lines.add("key_" + binding.method_1431() + ":" + binding.method_1428());
        }
        try {
            Files.write(FabricLoader.getInstance().getGameDir().resolve("options.txt"), lines);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
