/*
 * Snapshot of bindings under a profile name, keyed by each binding's method_1431 string and
 * storing its method_1428 string. capture builds a snapshot from an array of bindings.
 * SavedKeyBinding.toInputKey turns a stored string back into an input through
 * class_3675.method_15981. Gson serialises both classes and uses their no-arg constructors on
 * load.
 */
package com.obvalor.profilekeymod.client.profile;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_304;
import net.minecraft.class_3675;

@Environment(EnvType.CLIENT)
public class KeyProfile {
    private String name;
    private Map<String, SavedKeyBinding> keybindings;

    /**
     * Gson's entry point on load: if the JSON lacks "name", the empty default stays and
     * ProfileStorage skips the file as blank.
     */
    public KeyProfile() {
        this("", new LinkedHashMap<>());
    }

    public KeyProfile(String name, Map<String, SavedKeyBinding> keybindings) {
        this.name = name;
        this.keybindings = keybindings;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the field itself, so callers that change the map change the profile.
     */
    public Map<String, SavedKeyBinding> getKeybindings() {
        return keybindings;
    }

    public static KeyProfile capture(String profileName, class_304[] allKeys) {
        Map<String, SavedKeyBinding> savedKeys = new LinkedHashMap<>();
        for (class_304 keyBinding : allKeys) {
            // If two bindings share a method_1431 string, the later value wins, while the
            // LinkedHashMap keeps the first insertion position.
            savedKeys.put(keyBinding.method_1431(), SavedKeyBinding.fromKeyBinding(keyBinding));
        }

        return new KeyProfile(profileName, savedKeys);
    }

    @Environment(EnvType.CLIENT)
    public static class SavedKeyBinding {
        private String boundKeyTranslationKey;

        /**
         * Gson default: starts as the method_1441 string of class_3675.field_16237, which a value
         * from the file then replaces.
         */
        public SavedKeyBinding() {
            this(class_3675.field_16237.method_1441());
        }

        public SavedKeyBinding(String boundKeyTranslationKey) {
            this.boundKeyTranslationKey = boundKeyTranslationKey;
        }

        public String getBoundKeyTranslationKey() {
            return boundKeyTranslationKey;
        }

        public static SavedKeyBinding fromKeyBinding(class_304 keyBinding) {
            return new SavedKeyBinding(keyBinding.method_1428());
        }

        // Falls back to the unknown key when the stored translation key is not recognised
        public class_3675.class_306 toInputKey() {
            try {
                return class_3675.method_15981(boundKeyTranslationKey);
            } catch (IllegalArgumentException exception) {
                return class_3675.field_16237;
            }
        }
    }
}
