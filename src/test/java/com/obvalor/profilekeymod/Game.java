package com.obvalor.profilekeymod;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Starts the stand-in game in its own process, with the given game directory, and plays a
 * player's commands; each process loads the mod's single instances anew.
 */
final class Game {
    private final Path dir;

    Game(Path dir) {
        this.dir = dir;
    }

    /** Everything the game printed and logged, one line each. */
    List<String> play(String... commands) throws Exception {
        Process process = new ProcessBuilder(
                Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"),
                "net.minecraft.client.main.Main")
                .directory(dir.toFile())
                .redirectErrorStream(true)
                .start();
        try (Writer in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8)) {
            in.write(String.join("\n", commands) + "\n");
        }
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        return out.lines().collect(Collectors.toList());
    }

    /** The screens open after each command, in order. */
    static List<String> screens(List<String> out) {
        return out.stream().filter(line -> line.startsWith("screen: "))
                .map(line -> line.substring(8)).collect(Collectors.toList());
    }

    Path file(String relative) {
        return dir.resolve(relative);
    }

    String read(String relative) throws IOException {
        return Files.readString(file(relative));
    }

    void write(String relative, String content) throws IOException {
        Files.createDirectories(file(relative).getParent());
        Files.writeString(file(relative), content);
    }

    /** A profile file as the mod writes it, with bindings given as NAME, KEY pairs. */
    void profile(String name, String... bindingsAndKeys) throws IOException {
        StringBuilder json = new StringBuilder("{\"name\": \"" + name + "\", \"keybindings\": {");
        for (int i = 0; i < bindingsAndKeys.length; i += 2) {
            json.append(i == 0 ? "" : ", ").append('"').append(bindingsAndKeys[i])
                    .append("\": {\"boundKeyTranslationKey\": \"key.keyboard.").append(bindingsAndKeys[i + 1]).append("\"}");
        }
        write("config/keyprofiles/" + name + ".json", json + "}}");
    }
}
