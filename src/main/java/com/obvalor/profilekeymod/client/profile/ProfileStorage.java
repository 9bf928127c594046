/*
 * Persists profiles as pretty-printed Gson JSON, one file per profile, in the keyprofiles folder
 * under the Fabric config directory. File names come from sanitizeProfileName, while the real name
 * lives inside the JSON, so loading reads every .json file and uses its name field rather than the
 * file name. Saves go through a temp file that is moved over the target. Failures in listing,
 * reading, saving or deleting are logged and swallowed; only failing to create the directory
 * throws.
 */
package com.obvalor.profilekeymod.client.profile;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obvalor.profilekeymod.ProfileKeyMod;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class ProfileStorage {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static final String PROFILE_EXTENSION = ".json";

    private final Path profileDirectory;

    public ProfileStorage() {
        this.profileDirectory = FabricLoader.getInstance()
                .getConfigDir()
                .resolve("keyprofiles");
    }

    public List<KeyProfile> loadAllProfiles() {
        List<KeyProfile> profiles = new ArrayList<>();

        ensureDirectoryExists();

        // Files.list gives no ordering guarantee, so the returned list can come back in any order.
        try (Stream<Path> paths = Files.list(profileDirectory)) {
            paths
                    .filter(path -> Files.isRegularFile(path) && path.getFileName().toString().endsWith(PROFILE_EXTENSION))
                    .forEach(path -> readProfile(path).ifPresent(profiles::add));
        } catch (IOException exception) {
            // A listing failure returns whatever profiles were read before it, possibly none.
            ProfileKeyMod.LOGGER.error("Failed to list key profiles in {}", profileDirectory, exception);
        }

        return profiles;
    }

    public void saveProfile(KeyProfile profile) {
        ensureDirectoryExists();

        Path profilePath = getProfilePath(profile.getName());
        Path tempPath = null;

        // Write to a temp file first, then move it over the target
        try {
            // The temp file sits in the same directory, so the move stays on one file store, as
            // ATOMIC_MOVE requires.
            tempPath = Files.createTempFile(profileDirectory, "profile-", ".tmp");

            try (Writer writer = Files.newBufferedWriter(tempPath, StandardCharsets.UTF_8)) {
                GSON.toJson(profile, writer);
            }

            // When the atomic move succeeds, a reader sees either the old complete file or the new
            // one, never a half-written profile.
            moveIntoPlace(tempPath, profilePath);
        } catch (IOException exception) {
            ProfileKeyMod.LOGGER.error("Failed to save key profile '{}'", profile.getName(), exception);
        } finally {
            // After a successful move the temp path no longer exists, so this only cleans up after
            // a failed write or move.
            if (tempPath != null) {
                try {
                    Files.deleteIfExists(tempPath);
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Resolves through the same sanitised path as saveProfile, so the name must match exactly for
     * the file to be found.
     */
    public void deleteProfile(String profileName) {
        Path profilePath = getProfilePath(profileName);

        try {
            Files.deleteIfExists(profilePath);
        } catch (IOException exception) {
            ProfileKeyMod.LOGGER.error("Failed to delete key profile '{}'", profileName, exception);
        }
    }

    private Optional<KeyProfile> readProfile(Path profilePath) {
        try (Reader reader = Files.newBufferedReader(profilePath, StandardCharsets.UTF_8)) {
            KeyProfile profile = GSON.fromJson(reader, KeyProfile.class);

            // A missing or blank name is rejected because ProfileManager uses the name as its map
            // key.
            if (profile == null || profile.getName() == null || profile.getName().isBlank()) {
                ProfileKeyMod.LOGGER.warn("Skipping invalid key profile file '{}'", profilePath.getFileName());
                return Optional.empty();
            }

            return Optional.of(profile);
        } catch (Exception exception) {
            ProfileKeyMod.LOGGER.error("Failed to parse key profile file '{}'", profilePath.getFileName(), exception);
            return Optional.empty();
        }
    }

    private void ensureDirectoryExists() {
        try {
            Files.createDirectories(profileDirectory);
        } catch (IOException exception) {
            // Unchecked, so it escapes loadAllProfiles and saveProfile to their callers.
            throw new RuntimeException("Failed to create profile directory: " + profileDirectory, exception);
        }
    }

    private Path getProfilePath(String profileName) {
        String safeFileName = sanitizeProfileName(profileName) + PROFILE_EXTENSION;
        return profileDirectory.resolve(safeFileName);
    }

    /**
     * Trims the name, then replaces every character outside a-z, A-Z, 0-9, '.', '_' and '-', so
     * "My Keys/1" becomes "My_Keys_1"; a name so changed also takes '~' and the hex hash of the
     * name, so "My Keys" and "My_Keys" keep files of their own. No separator survives, so the path
     * stays inside profileDirectory. An empty result becomes "profile".
     */
    private static String sanitizeProfileName(String profileName) {
        String cleaned = profileName.trim().replaceAll("[^a-zA-Z0-9._-]", "_");
        // The comparison is against the untrimmed input, so " a" becomes "a" followed by '~' and
        // its hash.
        if (!cleaned.equals(profileName)) {
            cleaned += "~" + Integer.toHexString(profileName.hashCode());
        }
        // Because any changed name gains a suffix, cleaned is empty here only when profileName is
        // "" itself.
        return cleaned.isEmpty() ? "profile" : cleaned;
    }

    /**
     * Falls back to a plain replacing move, which may not be atomic, when the file system cannot
     * move atomically.
     */
    private void moveIntoPlace(Path source, Path target) throws IOException {
        try {
            Files.move(source, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (AtomicMoveNotSupportedException exception) {
            Files.move(source, target, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
