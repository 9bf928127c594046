// The stand-in game, not the real one: it loads the mod through the entrypoints that
// fabric.mod.json names, as Fabric Loader does, then takes a player's input as typed commands, one
// a line, until the input ends (the commands are listed in README.md). After each command it runs
// one game tick and prints the open screen. The game directory is the folder it runs in.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import net.minecraft.class_9779;

/**
 * Reads the entrypoint lists from the bundled fabric.mod.json and builds each named class through
 * its no-argument constructor. It then runs every main initializer before any client one and
 * builds a fixed 480 by 270 client. Unlike the game's real launcher class, it ignores its
 * command-line arguments, where the real one parses launch options. The game's real client also
 * fires end-of-tick events on its own timer, while this stub fires them once after each typed
 * command.
 */
public final class Main {
    private static final int WIDTH = 480;
    private static final int HEIGHT = 270;

    private final class_310 client;
    private final List<Object> modMenu;
    private double mouseX;
    private double mouseY;

    private Main(class_310 client, List<Object> modMenu) {
        this.client = client;
        this.modMenu = modMenu;
    }

    public static void main(String[] args) throws Exception {
        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(
                Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (Object entrypoint : create(entrypoints, "main")) {
            ((ModInitializer) entrypoint).onInitialize();
        }
        for (Object entrypoint : create(entrypoints, "client")) {
            ((ClientModInitializer) entrypoint).onInitializeClient();
        }
        Main game = new Main(new class_310(WIDTH, HEIGHT), create(entrypoints, "modmenu"));

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) {
                continue;
            }
            try {
                game.run(line.trim());
            } catch (IllegalArgumentException | IndexOutOfBoundsException exception) {
                System.out.println("error: " + exception.getMessage());
            }
            for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) {
                listener.onEndTick(game.client);
            }
            class_437 screen = game.client.field_1755;
            System.out.println("screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
        }
    }

    private static List<Object> create(JsonObject entrypoints, String kind) throws Exception {
        List<Object> created = new ArrayList<>();
        if (entrypoints != null && entrypoints.has(kind)) {
            for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
                created.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
            }
        }
        return created;
    }

    private void run(String line) {
        String[] words = line.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        class_437 screen = client.field_1755;
        switch (words[0]) {
            case "press" -> {
                class_3675.class_306 key = class_3675.method_15981("key.keyboard." + rest);
                if (screen != null) {
                    screen.method_25404(new class_11908(key.getCode()));
                } else {
                    class_304.press(key);
                }
            }
            case "type" -> {
                if (screen != null) {
                    for (char character : rest.toCharArray()) {
                        screen.charTyped(character);
                    }
                }
            }
            case "click" -> {
                class_11909 click = pointer(rest);
                if (screen != null) {
                    screen.method_25402(click, false);
                }
            }
            case "drag" -> {
                double fromX = mouseX;
                double fromY = mouseY;
                class_11909 click = pointer(rest);
                if (screen != null) {
                    screen.method_25403(click, mouseX - fromX, mouseY - fromY);
                }
            }
            case "release" -> {
                class_11909 click = pointer(rest);
                if (screen != null) {
                    screen.method_25406(click);
                }
            }
            case "bind" -> bind(rest.split("\\s+"));
            case "modmenu" -> client.method_1507(
                    ((ModMenuApi) modMenu.get(0)).getModConfigScreenFactory().create(screen));
            case "render" -> render(screen);
            default -> throw new IllegalArgumentException("unknown command: " + words[0]);
        }
    }

    /** Moves the pointer to "X Y". */
    private class_11909 pointer(String xy) {
        String[] parts = xy.split("\\s+");
        mouseX = Double.parseDouble(parts[0]);
        mouseY = Double.parseDouble(parts[1]);
        return new class_11909(mouseX, mouseY);
    }

    /** As the game's Controls screen does: rebind, rebuild the lookup, write the options. */
    private void bind(String[] nameAndKey) {
        class_3675.class_306 key = class_3675.method_15981("key.keyboard." + nameAndKey[1]);
        for (class_304 binding : client.field_1690.field_1839) {
            if (binding.method_1431().equals(nameAndKey[0])) {
                binding.method_1422(key);
                class_304.method_1426();
                client.field_1690.method_1640();
                return;
            }
        }
        throw new IllegalArgumentException("unknown binding: " + nameAndKey[0]);
    }

    /** One frame: the HUD, then the open screen's background and the screen, one line a draw call. */
    private void render(class_437 screen) {
        class_332 context = new class_332();
        for (HudRenderCallback callback : HudRenderCallback.EVENT.listeners()) {
            callback.onHudRender(context, new class_9779());
        }
        if (screen != null) {
            screen.method_25420(context, (int) mouseX, (int) mouseY, 0f);
            screen.method_25394(context, (int) mouseX, (int) mouseY, 0f);
        }
        context.lines.forEach(System.out::println);
    }
}
