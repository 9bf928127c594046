/*
 * Client entry point that wires the mod up in a fixed order: profiles are read from disk, HUD
 * settings are loaded, the HUD callback is registered, and then the open-profiles key binding is
 * registered.
 */
package com.obvalor.profilekeymod.client;

import com.obvalor.profilekeymod.client.hud.HudRenderer;
import com.obvalor.profilekeymod.client.hud.HudSettings;
import com.obvalor.profilekeymod.client.profile.ProfileManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ProfileKeyModClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        ProfileManager.getInstance().loadAllProfiles();
        // Called only to load profilekeymod-hud.json now rather than on the first HUD frame.
        HudSettings.getInstance();
        HudRenderer.register();

        KeyBindings.register();
    }
}
