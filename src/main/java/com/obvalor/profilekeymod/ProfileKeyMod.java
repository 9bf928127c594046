/*
 * Common-side entry point whose onInitialize only logs a startup line; the profile classes log
 * through the LOGGER named after MOD_ID.
 */
package com.obvalor.profilekeymod;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProfileKeyMod implements ModInitializer {
    public static final String MOD_ID = "profilekeymod";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("ProfileKeyMod initialized!");
    }
}
