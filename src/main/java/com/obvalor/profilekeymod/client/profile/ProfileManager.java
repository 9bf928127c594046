/*
 * Singleton that keeps profiles in memory by name, in insertion order, and mirrors each change to
 * disk through ProfileStorage. Creating or saving a profile snapshots the bindings in
 * client.field_1690.field_1839 and makes that name current. Applying a profile writes the stored
 * inputs back onto the live bindings that have a matching method_1431 string. Every public method
 * synchronises on the one instance, so the map and currentProfileName change together.
 * loadAllProfiles must run before any lookup can find a profile.
 */
package com.obvalor.profilekeymod.client.profile;

import com.obvalor.profilekeymod.ProfileKeyMod;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_304;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class ProfileManager {
    private static final ProfileManager INSTANCE = new ProfileManager(new ProfileStorage());

    private final ProfileStorage storage;
    private final Map<String, KeyProfile> profiles = new LinkedHashMap<>();

    /**
     * Not persisted: starts null each launch, so the HUD shows nothing until a profile is created,
     * saved or applied. deleteProfile does not reset it.
     */
    private String currentProfileName = null;

    private ProfileManager(ProfileStorage storage) {
        this.storage = storage;
    }

    public static ProfileManager getInstance() {
        return INSTANCE;
    }

    public synchronized void loadAllProfiles() {
        // Clears first so that a reload drops profiles whose files are gone. Two files holding the
        // same name collapse into the one read last.
        profiles.clear();

        for (KeyProfile profile : storage.loadAllProfiles()) {
            profiles.put(profile.getName(), profile);
        }

        ProfileKeyMod.LOGGER.info("Loaded {} keybinding profile(s)", profiles.size());
    }

    public synchronized Collection<KeyProfile> getProfiles() {
        // Read-only view backed by the live map, so later changes show through it.
        return Collections.unmodifiableCollection(profiles.values());
    }

    public synchronized boolean hasProfile(String profileName) {
        return profiles.containsKey(profileName);
    }

    public synchronized KeyProfile createProfile(String profileName) {
        if (profileName == null || profileName.isBlank()) {
            throw new IllegalArgumentException("Profile name cannot be blank");
        }

        // Unlike saveProfile, refuses an existing name, so it never overwrites a stored profile.
        if (profiles.containsKey(profileName)) {
            throw new IllegalArgumentException("Profile already exists: " + profileName);
        }

        KeyProfile profile = captureCurrentBindings(profileName);

        profiles.put(profileName, profile);
        storage.saveProfile(profile);
        currentProfileName = profileName;

        return profile;
    }

    /**
     * Overwrites any profile of the same name, both in memory and on disk.
     */
    public synchronized KeyProfile saveProfile(String profileName) {
        if (profileName == null || profileName.isBlank()) {
            throw new IllegalArgumentException("Profile name cannot be blank");
        }

        KeyProfile profile = captureCurrentBindings(profileName);

        // The map is updated before the write, and ProfileStorage logs IO failures rather than
        // throwing, so the map can hold a profile whose file was not written.
        profiles.put(profileName, profile);
        storage.saveProfile(profile);
        currentProfileName = profileName;

        return profile;
    }

    /**
     * The file is deleted only when the name was in memory; an unknown name returns false without
     * touching disk.
     */
    public synchronized boolean deleteProfile(String profileName) {
        KeyProfile removed = profiles.remove(profileName);

        if (removed == null) {
            return false;
        }

        storage.deleteProfile(profileName);
        return true;
    }

    public synchronized boolean applyProfile(String profileName) {
        KeyProfile profile = profiles.get(profileName);

        if (profile == null) {
            return false;
        }

        class_310 client = class_310.method_1551();

        if (client == null || client.field_1690 == null) {
            return false;
        }

        // Indexes the live bindings by method_1431 string so each stored entry is found by lookup.
        // Stored entries with no live match are skipped.
        Map<String, class_304> keybindingsByTranslation = new LinkedHashMap<>();
        for (class_304 keyBinding : client.field_1690.field_1839) {
            keybindingsByTranslation.put(keyBinding.method_1431(), keyBinding);
        }

        for (Map.Entry<String, KeyProfile.SavedKeyBinding> entry : profile.getKeybindings().entrySet()) {
            class_304 target = keybindingsByTranslation.get(entry.getKey());

            if (target != null) {
                // Bindings not present in the profile keep their current input.
                target.method_1422(entry.getValue().toInputKey());
            }
        }

        // Rebuild the key lookup table and persist the options
        class_304.method_1426();
        client.field_1690.method_1640();
        // Reached only after a full apply; the early returns above leave the current name
        // unchanged.
        currentProfileName = profileName;
        return true;
    }

    public synchronized String getCurrentProfileName() {
        return currentProfileName;
    }

    /**
     * Unsynchronised, but called only from synchronised methods. Its IllegalStateException
     * propagates out of createProfile or saveProfile before the map changes.
     */
    private KeyProfile captureCurrentBindings(String profileName) {
        class_310 client = class_310.method_1551();

        if (client == null || client.field_1690 == null) {
            throw new IllegalStateException("Minecraft client options are not available");
        }

        return KeyProfile.capture(profileName, client.field_1690.field_1839);
    }
}
