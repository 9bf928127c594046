/*
 * Draws the current profile name on the HUD through Fabric's HudRenderCallback. On every call it
 * reads the live HudSettings singleton, so changed fields show on the next frame. It takes the
 * name from ProfileManager and draws nothing when the HUD is disabled or no profile is current.
 */
package com.obvalor.profilekeymod.client.hud;

import com.obvalor.profilekeymod.client.profile.ProfileManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public class HudRenderer implements HudRenderCallback {

    private final ProfileManager profileManager = ProfileManager.getInstance();

    public static void register() {
        HudRenderCallback.EVENT.register(new HudRenderer());
    }

    @Override
    public void onHudRender(class_332 context, class_9779 renderTickCounter) {
        HudSettings settings = HudSettings.getInstance();
        if (settings == null || !settings.enabled) {
            return;
        }

        String current = profileManager.getCurrentProfileName();
        if (current == null || current.isBlank()) {
            return;
        }

        // With showPrefix set, profile "Build" renders as "Selected: Build".
        String text = (settings.showPrefix) ? ("Selected: " + current) : current;

        class_310 client = class_310.method_1551();
        if (client == null) {
            return;
        }

        // White text with the configured opacity as alpha
        int alpha = Math.max(0, Math.min(255, (int) (settings.opacity * 255.0f)));
        // Opacity is scaled to 0..255 and clamped: 0.5 gives 127 because the cast truncates 127.5,
        // so argb is 0x7FFFFFFF, while values above 1 or below 0 clamp to 255 or 0.
        int argb = (alpha << 24) | 0x00FFFFFF;

        context.method_51439(
                client.field_1772,
                class_2561.method_43470(text),
                settings.x,
                settings.y,
                argb,
                true
        );
    }
}
