/*
 * Drives the mod end to end. Each test writes profile and HUD files into a temporary game
 * directory, then plays text commands through Game in a new game process. It checks three things:
 * the printed draw lines, the screen reported after each command, and the files left on disk. Each
 * play is its own process, so the mod's in-memory state starts over every time. The directory
 * carries over between plays in one test, and with it the saved profiles, options.txt and the HUD
 * file. The top-level tests cover one job each, and the nested Rules cover the file handling those
 * jobs depend on.
 */
package com.obvalor.profilekeymod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One test a job, then the rules that the jobs rest on, played in the stand-in game (480x270) as
 * a player would. Key Profiles screen: Create 100,240, Load 180,240, Save 260,240, Delete 340,240,
 * Done 420,240, HUD Settings 380,30, HUD toggle 385,56, Prefix toggle 420,56, list row N at
 * 200,55+18N. Create Profile screen: Create 180,159, Cancel 300,159.
 */
class ProfileKeyModTest {
    /**
     * Each click point lies inside its button's drawn box. For example, Load is drawn at 150,230
     * with size 70x20, so it covers x 150 to 219 and y 230 to 249, and LOAD's 180,240 lands
     * inside.
     */
    private static final String CREATE = "click 100 240";
    private static final String LOAD = "click 180 240";
    private static final String SAVE = "click 260 240";
    private static final String DELETE = "click 340 240";
    private static final String DONE = "click 420 240";
    private static final String HUD_SETTINGS = "click 380 30";

    /**
     * JUnit supplies a fresh temporary directory for each test, so what one test writes is not
     * seen by the next.
     */
    @TempDir
    Path dir;
    Game game;

    @BeforeEach
    void setUp() {
        game = new Game(dir);
    }

    @Test
    void startRunsBothEntrypointsRegistersOAndLoadsWhatIsOnDisk() throws Exception {
        game.profile("Alpha", "key.jump", "space");
        game.write("config/profilekeymod-hud.json", "{\"enabled\": false}");

        // The profile and the HUD file are on disk before the game starts, so they are what the
        // mod loads at start. The file's enabled false is why the HUD settings line reads HUD:
        // OFF.
        List<String> out = game.play("bind key.jump j", "press o", "render");

        assertTrue(out.contains("[main] INFO profilekeymod - ProfileKeyMod initialized!"));
        assertTrue(out.contains("[main] INFO profilekeymod - Loaded 1 keybinding profile(s)"));
        assertTrue(game.read("options.txt").contains("key_key.profilekeymod.open_profiles:key.keyboard.o"));
        // Row 0 of the list draws its name at 130,50, five pixels above the row's click point at y
        // 55.
        assertTrue(out.contains("text \"Alpha\" 130,50 #FFFFFFFF"));
        assertTrue(out.contains("text \"HUD: OFF  Prefix: ON\" 260,124 #FFFFFFFF"));
    }

    @Test
    void oInGameOpensTheProfilesScreenAndDoneLeavesToTheGame() throws Exception {
        List<String> out = game.play("press o", "render", DONE);

        // One screen line follows each command, so three commands give three entries: o opens the
        // profiles screen, render keeps it, and Done closes it to none.
        assertEquals(List.of("KeyProfilesScreen", "KeyProfilesScreen", "none"), Game.screens(out));
        assertTrue(out.contains("text \"Key Profiles\" 204,15 #FFFFFFFF shadow"));
    }

    @Test
    void modMenuConfigureOpensTheProfilesScreenAndDoneGoesBackToItsScreen() throws Exception {
        // Done returns to the screen the profiles screen was opened over, here the HUD settings
        // screen that modmenu was entered from.
        List<String> out = game.play("press o", HUD_SETTINGS, "modmenu", DONE);

        assertEquals(List.of("KeyProfilesScreen", "HudSettingsScreen", "KeyProfilesScreen", "HudSettingsScreen"),
                Game.screens(out));
    }

    @Test
    void createWritesTheCurrentBindingsUnderTheNextFreeNameAndRejectsEmptyOrTakenNames() throws Exception {
        // The first Create is prefilled with the next free name, Profile 1, and enter saves it.
        // The second is prefilled with Profile 2; one backspace and typing 1 give Profile 1, which
        // is taken. The third clears all nine characters of Profile 2, so enter meets an empty
        // name. The last two Creates leave by Cancel and by escape.
        List<String> out = game.play("press o", HUD_SETTINGS, "modmenu",
                CREATE, "render", "press enter", "render",
                CREATE, "render", "press backspace", "type 1", "click 180 159", "render",
                CREATE, "press backspace", "press backspace", "press backspace", "press backspace",
                "press backspace", "press backspace", "press backspace", "press backspace", "press backspace",
                "press enter", "render",
                CREATE, "click 300 159", CREATE, "press escape", DONE);

        assertTrue(out.contains("field \"Profile 1\" 130,121 220x20"));
        // The message is centred on 240: 26 characters at 6 pixels each make 156, and 240 - 156/2
        // = 162.
        assertTrue(out.contains("text \"Created profile: Profile 1\" 162,210 #FFA0A0A0 shadow"));
        // The new profile is selected at once. Row 0 is filled in the highlight colour, against
        // #FF333333 for an unselected row.
        assertTrue(out.contains("fill 120,48 360,62 #FF5555AA"));
        assertTrue(out.contains("field \"Profile 2\" 130,121 220x20"));
        assertTrue(out.contains("text \"Profile already exists: Profile 1\" 141,210 #FFA0A0A0 shadow"));
        assertTrue(out.contains("text \"Profile name cannot be empty\" 156,210 #FFA0A0A0 shadow"));
        List<String> screens = Game.screens(out);
        assertEquals(List.of("CreateProfileScreen", "KeyProfilesScreen", "CreateProfileScreen", "KeyProfilesScreen",
                "HudSettingsScreen"), screens.subList(screens.size() - 5, screens.size()));
        try (var files = Files.list(game.file("config/keyprofiles"))) {
            // Only one file exists, so neither rejected attempt wrote anything. The space in
            // Profile 1 becomes an underscore, and a tilde suffix follows.
            assertEquals(List.of("Profile_1~3b84e75a.json"), files.map(p -> p.getFileName().toString()).toList());
        }
        String saved = game.read("config/keyprofiles/Profile_1~3b84e75a.json");
        assertTrue(saved.contains("\"name\": \"Profile 1\""));
        // Nothing was rebound, so key.jump is saved with its default space key, in indented JSON.
        assertTrue(saved.contains("\"key.jump\": {\n      \"boundKeyTranslationKey\": \"key.keyboard.space\""));
    }

    @Test
    void clickingARowSelectsItAndWithNoProfilesTheButtonsAreInactive() throws Exception {
        List<String> empty = game.play("press o", "render");
        assertTrue(empty.contains("button \"Load\" 150,230 70x20 inactive"));
        assertTrue(empty.contains("button \"Save\" 230,230 70x20 inactive"));
        assertTrue(empty.contains("button \"Delete\" 310,230 70x20 inactive"));

        // This play runs in the same directory, so the new process finds b and A. A is row 0 and b
        // is row 1, and the click at y 73 (55 + 18) selects b.
        game.profile("b");
        game.profile("A");
        List<String> out = game.play("press o", "click 200 73", "render");

        assertTrue(out.contains("button \"Load\" 150,230 70x20"));
        assertTrue(out.contains("fill 120,48 360,62 #FF333333"));
        assertTrue(out.contains("fill 120,66 360,80 #FF5555AA"));
        assertTrue(out.contains("text \"b\" 130,68 #FFFFFFFF"));
    }

    @Test
    void loadPutsTheProfilesKeysBackWritesOptionsAndShowsItsName() throws Exception {
        game.profile("Alt", "key.jump", "space", "key.profilekeymod.open_profiles", "p");

        // Screen trace: bind gives none; o, LOAD and render give the profiles screen; escape gives
        // none. The next o also gives none, because Alt moved open_profiles to p. Finally p opens
        // the screen.
        List<String> out = game.play("bind key.jump k", "press o", LOAD, "render", "press escape", "press o", "press p");

        String options = game.read("options.txt");
        assertTrue(options.contains("key_key.jump:key.keyboard.space"));
        assertTrue(options.contains("key_key.profilekeymod.open_profiles:key.keyboard.p"));
        assertTrue(out.contains("text \"Loaded profile: Alt\" 183,210 #FFA0A0A0 shadow"));
        // At the default HUD position 10,10, the loaded profile shows with its Selected: prefix.
        assertTrue(out.contains("text \"Selected: Alt\" 10,10 #FFFFFFFF shadow"));
        assertEquals(List.of("none", "KeyProfilesScreen", "KeyProfilesScreen", "KeyProfilesScreen", "none", "none",
                "KeyProfilesScreen"), Game.screens(out));
    }

    @Test
    void saveOverwritesTheSelectedProfileWithTheCurrentBindings() throws Exception {
        game.profile("Keys", "key.jump", "space");

        // No row is clicked, so Save acts on the profile already selected when the screen opens.
        // It writes back to the Keys.json file that profile came from.
        List<String> out = game.play("bind key.jump k", "press o", SAVE, "render");

        assertTrue(game.read("config/keyprofiles/Keys.json")
                .contains("\"key.jump\": {\n      \"boundKeyTranslationKey\": \"key.keyboard.k\""));
        assertTrue(out.contains("text \"Saved profile: Keys\" 183,210 #FFA0A0A0 shadow"));
        assertTrue(out.contains("text \"Selected: Keys\" 10,10 #FFFFFFFF shadow"));
    }

    @Test
    void deleteRemovesTheFileAndMovesTheListAndSelection() throws Exception {
        game.profile("A");
        game.profile("B");
        game.profile("C");

        // The click at y 73 selects row 1, B. After Delete, C moves up into row 1 and keeps the
        // highlight there.
        List<String> out = game.play("press o", "click 200 73", DELETE, "render");

        assertFalse(Files.exists(game.file("config/keyprofiles/B.json")));
        assertTrue(out.contains("text \"Deleted profile: B\" 186,210 #FFA0A0A0 shadow"));
        assertTrue(out.contains("text \"C\" 130,68 #FFFFFFFF"));
        assertTrue(out.contains("fill 120,66 360,80 #FF5555AA"));

        // A new process loads A and C, and two Deletes with no click remove both. With the list
        // empty, Delete turns inactive.
        List<String> emptied = game.play("press o", DELETE, DELETE, "render");

        assertFalse(Files.exists(game.file("config/keyprofiles/A.json")));
        assertFalse(Files.exists(game.file("config/keyprofiles/C.json")));
        assertTrue(emptied.contains("button \"Delete\" 310,230 70x20 inactive"));
    }

    @Test
    void hudAndPrefixTogglesChangeTheirLabelAndTheHudFile() throws Exception {
        // 385,56 falls in the HUD button (x 320 to 389) and 420,56 in the Prefix button (x 395 to
        // 459). Each click flips one flag, and the HUD file records both as false.
        List<String> out = game.play("press o", "click 385 56", "click 420 56", "render");

        assertTrue(out.contains("button \"HUD: OFF\" 320,46 70x20"));
        assertTrue(out.contains("button \"Prefix: OFF\" 395,46 65x20"));
        String hud = game.read("config/profilekeymod-hud.json");
        assertTrue(hud.contains("\"enabled\": false"));
        assertTrue(hud.contains("\"showPrefix\": false"));
    }

    @Test
    void hudSettingsScreenDragsThePreviewAndTheOpacitySliderAndSavesOnRelease() throws Exception {
        // Grabbing the preview at 12,12 and dragging to 50,60 moves it by 38,48, from 10,10 to
        // 48,58. The slider drag from 240 to 290 sets the opacity to 0.75. Release saves the file,
        // and Done leaves to the profiles screen.
        List<String> out = game.play("press o", HUD_SETTINGS,
                "click 12 12", "drag 50 60", "release 50 60",
                "click 240 150", "drag 290 150", "release 290 150", "render", DONE);

        // Example stands in when no profile is loaded. The alpha BF is 0.75 × 255 = 191.25, cut to
        // 191.
        assertTrue(out.contains("text \"Selected: Example\" 48,58 #BFFFFFFF shadow"));
        String hud = game.read("config/profilekeymod-hud.json");
        assertTrue(hud.contains("\"x\": 48"));
        assertTrue(hud.contains("\"y\": 58"));
        assertTrue(hud.contains("\"opacity\": 0.75"));
        List<String> screens = Game.screens(out);
        assertEquals("KeyProfilesScreen", screens.get(screens.size() - 1));
    }

    @Test
    void hudFrameShowsTheCurrentProfileWithTheSettingsOpacityPositionAndPrefix() throws Exception {
        game.profile("P");
        game.write("config/profilekeymod-hud.json", "{\"x\": 20, \"y\": 30, \"opacity\": 0.5}");

        // Four in-game renders: before any load, after loading P, after the HUD is toggled off,
        // and after it is toggled back on with the prefix turned off.
        List<String> out = game.play("render", "press o", LOAD, "press escape", "render",
                "press o", "click 385 56", "press escape", "render",
                "press o", "click 385 56", "click 420 56", "press escape", "render");

        // Only lines at the configured 20,30 with alpha 7F (0.5 × 255 = 127.5, cut to 127) are
        // kept. The first render, with nothing loaded, and the third, with the HUD off, add none.
        List<String> hud = out.stream().filter(line -> line.endsWith(" 20,30 #7FFFFFFF shadow")).toList();
        assertEquals(List.of("text \"Selected: P\" 20,30 #7FFFFFFF shadow", "text \"P\" 20,30 #7FFFFFFF shadow"), hud);
    }

    /** The rules that the jobs rest on. */
    @Nested
    class Rules {
        @Test
        void unreadableEmptyOrNamelessProfileFilesAreSkipped() throws Exception {
            // Four bad files sit beside Good: truncated JSON, an empty file, no name, and a name
            // of only spaces. Only Good is counted and listed.
            game.profile("Good");
            game.write("config/keyprofiles/broken.json", "{\"name\": ");
            game.write("config/keyprofiles/empty.json", "");
            game.write("config/keyprofiles/nameless.json", "{\"keybindings\": {}}");
            game.write("config/keyprofiles/blank.json", "{\"name\": \"  \"}");

            List<String> out = game.play("press o", "render");

            assertTrue(out.contains("[main] INFO profilekeymod - Loaded 1 keybinding profile(s)"));
            assertTrue(out.contains("text \"Good\" 130,50 #FFFFFFFF"));
        }

        @Test
        void eachProfileNameBecomesASafeFileNameOfItsOwn() throws Exception {
            game.profile("Profile_1", "key.jump", "j");

            // The first Create makes Profile 1, distinct from the existing Profile_1. The second
            // turns Profile 2 into Profile ../../x. Sorted by name, Profile 1 becomes row 1, which
            // the click at y 73 selects and deletes.
            List<String> out = game.play("press o", CREATE, "press enter",
                    CREATE, "press backspace", "type ../../x", "press enter", "click 200 73", DELETE, "render");

            try (var files = Files.list(game.file("config/keyprofiles"))) {
                // Profile 1's file is gone while Profile_1.json stays, so the two names did not
                // share a file. The slashes in the other name became underscores, so its file
                // stays inside keyprofiles.
                assertEquals(Set.of("Profile_1.json", "Profile_.._.._x~9364a341.json"),
                        files.map(p -> p.getFileName().toString()).collect(Collectors.toSet()));
            }
            assertTrue(game.read("config/keyprofiles/Profile_1.json").contains("\"name\": \"Profile_1\""));
            assertTrue(out.contains("text \"Profile ../../x\" 130,50 #FFFFFFFF"));
            assertTrue(out.contains("text \"Profile_1\" 130,68 #FFFFFFFF"));
        }

        @Test
        void aBrokenOrEmptyHudFileGivesTheDefaults() throws Exception {
            // Each content is written over the same file and played in a new process, and both
            // give the defaults below.
            for (String content : List.of("{{{", "")) {
                game.write("config/profilekeymod-hud.json", content);

                List<String> out = game.play("press o", "render");

                assertTrue(out.contains("text \"HUD: ON  Prefix: ON\" 260,124 #FFFFFFFF"));
                assertTrue(out.contains("text \"Pos: 10,10  Scale: 0.5  Op: 1.0\" 260,136 #FFFFFFFF"));
            }
        }

        @Test
        void aStoredKeyTheGameDoesNotKnowFallsBackToTheUnknownKey() throws Exception {
            // nope is not a key the game knows. Loading binds key.jump to key.keyboard.unknown,
            // and options.txt records that.
            game.profile("Odd", "key.jump", "nope");

            game.play("press o", LOAD);

            assertTrue(game.read("options.txt").contains("key_key.jump:key.keyboard.unknown"));
        }
    }
}
