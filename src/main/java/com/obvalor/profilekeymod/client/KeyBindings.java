/*
 * Registers one client key binding through Fabric's KeyBindingHelper, defaulting to GLFW key O,
 * and adds an end-of-tick listener that opens KeyProfilesScreen each time method_1436 on that
 * binding returns true. register must run once during client initialisation, which
 * ProfileKeyModClient does.
 */
package com.obvalor.profilekeymod.client;

import com.obvalor.profilekeymod.client.screen.KeyProfilesScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public final class KeyBindings {
    /**
     * Null until register runs; the tick listener reads it, which works because the listener is
     * added only after this assignment.
     */
    public static class_304 OPEN_PROFILES;

    private KeyBindings() {
    }

    public static void register() {
        OPEN_PROFILES = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.profilekeymod.open_profiles",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_O,
                class_304.class_11900.field_62556
        ));

        // Open the profiles screen on top of whatever screen is currently shown
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Each true result from method_1436 opens a fresh KeyProfilesScreen, with
            // mc.field_1755 passed as its parent screen.
            while (OPEN_PROFILES.method_1436()) {
                class_310 mc = class_310.method_1551();
                // The listener fetches the instance again through class_310.method_1551() rather
                // than using its own argument, and a null result skips the open.
                if (mc != null) {
                    mc.method_1507(new KeyProfilesScreen(mc.field_1755));
                }
            }
        });
    }
}
