/*
 * Gives Mod Menu KeyProfilesScreen as this mod's config screen; the constructor reference receives
 * the parent screen that Mod Menu passes in.
 */
package com.obvalor.profilekeymod.client.modmenu;

import com.obvalor.profilekeymod.client.screen.KeyProfilesScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ProfileKeyModModMenuApi implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return KeyProfilesScreen::new;
    }
}
