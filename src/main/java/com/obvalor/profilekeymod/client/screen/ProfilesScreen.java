/*
 * Adds no behaviour of its own; it passes the parent screen straight to KeyProfilesScreen.
 */
package com.obvalor.profilekeymod.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_437;

/**
 * Alias for {@link KeyProfilesScreen}.
 */
@Environment(EnvType.CLIENT)
public class ProfilesScreen extends KeyProfilesScreen {
    public ProfilesScreen(class_437 parent) {
        super(parent);
    }
}
