/*
 * Holds the HUD's visibility, position, prefix and opacity as a lazily loaded singleton backed by
 * profilekeymod-hud.json in the Fabric config directory. getInstance reads that file once through
 * Gson and falls back to defaults when the file is missing, unreadable or parses to null. save
 * writes the current fields back as pretty-printed JSON.
 */
package com.obvalor.profilekeymod.client.hud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class HudSettings {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH =
            FabricLoader.getInstance().getConfigDir().resolve("profilekeymod-hud.json");

    /**
     * These public fields are the JSON schema, read and written by name. Gson builds the object
     * through the private no-arg constructor, so keys missing from the file keep these defaults.
     */
    public boolean enabled = true;
    public boolean showPrefix = true;
    public int x = 10;
    public int y = 10;
    public float scale = 0.5f;
    public float opacity = 1.0f;

    /**
     * Guarded by the class lock that getInstance synchronises on.
     */
    private static HudSettings instance;

    private HudSettings() {}

    public static synchronized HudSettings getInstance() {
        if (instance == null) {
            instance = loadOrDefault();
        }
        return instance;
    }

    private static HudSettings loadOrDefault() {
        try {
            if (Files.exists(CONFIG_PATH)) {
                try (Reader r = Files.newBufferedReader(CONFIG_PATH, StandardCharsets.UTF_8)) {
                    HudSettings s = GSON.fromJson(r, HudSettings.class);
                    if (s != null) return s;
                }
            }
        } catch (Exception ignored) {
        }
        // Any exception, malformed JSON included, ends up here and yields all defaults without a
        // log line.
        return new HudSettings();
    }

    /**
     * Locks the instance, not the class lock that getInstance uses. An IOException is printed to
     * stderr and swallowed, so save returns normally either way.
     */
    public synchronized void save() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer w = Files.newBufferedWriter(CONFIG_PATH, StandardCharsets.UTF_8)) {
                GSON.toJson(this, w);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
