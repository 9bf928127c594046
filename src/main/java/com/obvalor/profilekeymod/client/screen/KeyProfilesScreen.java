/*
 * Lists the profile names held by the ProfileManager singleton, tracks one selection by index, and
 * runs create, load, save and delete against it, reporting each outcome in a status line.
 * reloadProfiles rebuilds the sorted name list from the manager and repairs selectedIndex, and
 * updateButtons enables Load, Save and Delete only while that index points at a name. Creation
 * goes through CreateProfileScreen, which calls back into createProfileWithName. The right-hand
 * column opens HudSettingsScreen and toggles HudSettings flags directly, and the render method
 * prints a summary of those settings. The click handler and the render method hit-test and draw
 * the list with the same fixed geometry.
 */
package com.obvalor.profilekeymod.client.screen;

import com.obvalor.profilekeymod.client.hud.HudSettings;
import com.obvalor.profilekeymod.client.profile.KeyProfile;
import com.obvalor.profilekeymod.client.profile.ProfileManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Main profile management screen.
 *
 * Lists saved profiles, creates through the modal name screen, loads/saves/deletes
 * the selected profile, and offers the shared HUD settings.
 */
@Environment(EnvType.CLIENT)
public class KeyProfilesScreen extends class_437 {

    private static final class_2561 TITLE = class_2561.method_43470("Key Profiles");

    private final class_437 parent;
    private final ProfileManager profileManager = ProfileManager.getInstance();
    /**
     * Sorted copy of the manager's names; selectedIndex points into this list, so it must be
     * rechecked whenever the list is rebuilt.
     */
    private final List<String> profileNames = new ArrayList<>();

    /**
     * -1 means no selection; otherwise an index into profileNames.
     */
    private int selectedIndex = -1;

    private class_4185 loadButton;
    private class_4185 saveButton;
    private class_4185 deleteButton;
    // HUD controls on main screen
    private class_4185 hudToggleButton;
    private class_4185 hudPrefixToggleButton;
    private class_4185 hudXMinus, hudXPlus, hudYMinus, hudYPlus, hudScaleMinus, hudScalePlus, hudOpacityMinus, hudOpacityPlus;
    private class_2561 statusText = class_2561.method_43473();

    public KeyProfilesScreen(class_437 parent) {
        super(TITLE);
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Reloads before the buttons exist, so updateButtons skips them while they are null; the
        // call at the end of this method applies the enabled state once they are created.
        reloadProfiles();

        int centerX = this.field_22789 / 2;
        int buttonY = this.field_22790 - 40;

        // The suggested name is computed when Create is pressed, so it accounts for profiles added
        // since this screen was built.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Create"), button ->
            field_22787.method_1507(new CreateProfileScreen(this, nextProfileName()))
        ).method_46434(centerX - 170, buttonY, 70, 20).method_46431());

        loadButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("Load"), button ->
            loadSelectedProfile()
        ).method_46434(centerX - 90, buttonY, 70, 20).method_46431());

        saveButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("Save"), button ->
            saveSelectedProfile()
        ).method_46434(centerX - 10, buttonY, 70, 20).method_46431());

        deleteButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("Delete"), button ->
            deleteSelectedProfile()
        ).method_46434(centerX + 70, buttonY, 70, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> method_25419())
            .method_46434(centerX + 150, buttonY, 70, 20).method_46431());

        // HUD settings button and toggles (right side) - opens interactive HUD settings screen
        int hudX = this.field_22789 - 160;
        int hudY = 20;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("HUD Settings"), b -> {
            field_22787.method_1507(new HudSettingsScreen(this));
        }).method_46434(hudX, hudY, 140, 20).method_46431());

        // Toggle buttons below settings button
        HudSettings hud = HudSettings.getInstance();
        // Both toggles capture the shared HudSettings instance, flip one flag, relabel their own
        // button and save at once, whereas HudSettingsScreen saves on mouse release.
        hudToggleButton = this.method_37063(class_4185.method_46430(class_2561.method_43470(hud.enabled ? "HUD: ON" : "HUD: OFF"), b -> {
            hud.enabled = !hud.enabled;
            b.method_25355(class_2561.method_43470(hud.enabled ? "HUD: ON" : "HUD: OFF"));
            hud.save();
        }).method_46434(hudX, hudY + 26, 70, 20).method_46431());

        hudPrefixToggleButton = this.method_37063(class_4185.method_46430(class_2561.method_43470(hud.showPrefix ? "Prefix: ON" : "Prefix: OFF"), b -> {
            hud.showPrefix = !hud.showPrefix;
            b.method_25355(class_2561.method_43470(hud.showPrefix ? "Prefix: ON" : "Prefix: OFF"));
            hud.save();
        }).method_46434(hudX + 75, hudY + 26, 65, 20).method_46431());

        updateButtons();
    }

    private void reloadProfiles() {
        profileManager.loadAllProfiles();

        profileNames.clear();
        for (KeyProfile profile : profileManager.getProfiles()) {
            profileNames.add(profile.getName());
        }

        // String natural order is case-sensitive, so "Zed" sorts before "alpha".
        profileNames.sort(Comparator.naturalOrder());

        // An index past the end, such as after profiles disappear, falls back to the first entry,
        // or to -1 when the list is empty.
        if (selectedIndex >= profileNames.size()) {
            selectedIndex = profileNames.isEmpty() ? -1 : 0;
        }

        // Together with the check above, a non-empty list leaves a valid entry selected after
        // every reload.
        if (selectedIndex == -1 && !profileNames.isEmpty()) {
            selectedIndex = 0;
        }

        updateButtons();
    }

    void createProfileWithName(String name) {
        // Null and whitespace-only names stop here with a status message; surrounding spaces are
        // stripped, so " My Keys " is passed on as "My Keys".
        String trimmedName = name == null ? "" : name.trim();
        if (trimmedName.isEmpty()) {
            statusText = class_2561.method_43470("Profile name cannot be empty");
            return;
        }

        try {
            profileManager.createProfile(trimmedName);
            reloadProfiles();
            // Looks the new name up after the reload, because sorting may have placed it anywhere
            // in the list.
            selectedIndex = profileNames.indexOf(trimmedName);
            statusText = class_2561.method_43470("Created profile: " + trimmedName);
        } catch (IllegalArgumentException exception) {
            statusText = class_2561.method_43470(exception.getMessage());
        } catch (Exception exception) {
            statusText = class_2561.method_43470("Failed to create profile");
        }
    }

    private void loadSelectedProfile() {
        String selectedProfile = getSelectedProfile();
        if (selectedProfile == null) {
            return;
        }

        if (profileManager.applyProfile(selectedProfile)) {
            statusText = class_2561.method_43470("Loaded profile: " + selectedProfile);
        } else {
            statusText = class_2561.method_43470("Failed to load profile");
        }
    }

    private void saveSelectedProfile() {
        String selectedProfile = getSelectedProfile();
        if (selectedProfile == null) {
            return;
        }

        try {
            profileManager.saveProfile(selectedProfile);
            // Reloads so the list follows the manager after saving; the selection keeps its index.
            reloadProfiles();
            statusText = class_2561.method_43470("Saved profile: " + selectedProfile);
        } catch (Exception exception) {
            statusText = class_2561.method_43470("Failed to save profile");
        }
    }

    private void deleteSelectedProfile() {
        String selectedProfile = getSelectedProfile();
        if (selectedProfile == null) {
            return;
        }

        if (profileManager.deleteProfile(selectedProfile)) {
            statusText = class_2561.method_43470("Deleted profile: " + selectedProfile);
            // The reload moves an index past the end to the first entry, so deleting the last of
            // three profiles selects the first.
            reloadProfiles();
            if (selectedIndex >= profileNames.size()) {
                selectedIndex = profileNames.size() - 1;
            }
        } else {
            statusText = class_2561.method_43470("Failed to delete profile");
        }
    }

    /**
     * Returns null when no valid entry is selected; the load, save and delete methods check this
     * first and do nothing on null.
     */
    private String getSelectedProfile() {
        if (selectedIndex >= 0 && selectedIndex < profileNames.size()) {
            return profileNames.get(selectedIndex);
        }
        return null;
    }

    private void updateButtons() {
        boolean hasSelection = getSelectedProfile() != null;
        if (loadButton != null) {
            loadButton.field_22763 = hasSelection;
        }
        if (saveButton != null) {
            saveButton.field_22763 = hasSelection;
        }
        if (deleteButton != null) {
            deleteButton.field_22763 = hasSelection;
        }
    }

    /**
     * Counts up from 1 to the first free name: with "Profile 1" and "Profile 3" present it returns
     * "Profile 2".
     */
    private String nextProfileName() {
        int index = 1;
        while (profileManager.hasProfile("Profile " + index)) {
            index++;
        }
        return "Profile " + index;
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();

        int listY = 50;
        int listX = this.field_22789 / 2 - 120;
        int listRight = this.field_22789 / 2 + 120;

        for (int i = 0; i < profileNames.size(); i++) {
            // Rows are 18 pixels apart and each hit band runs from 2 above to 12 below the row's
            // y, matching the rectangle drawn in the render method; the first row spans y 48 to
            // 62.
            int entryY = listY + i * 18;
            if (mouseX >= listX && mouseX <= listRight && mouseY >= entryY - 2 && mouseY <= entryY + 12) {
                selectedIndex = i;
                updateButtons();
                return true;
            }
        }

        return super.method_25402(click, doubleClick);
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);

        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 15, 0xFFFFFFFF);

        int listY = 50;
        int listX = this.field_22789 / 2 - 120;
        int listRight = this.field_22789 / 2 + 120;

        for (int i = 0; i < profileNames.size(); i++) {
            String profileName = profileNames.get(i);
            int entryY = listY + i * 18;

            boolean selected = i == selectedIndex;
            int color = selected ? 0xFF5555AA : 0xFF333333;
            context.method_25294(listX, entryY - 2, listRight, entryY + 12, color);

            context.method_51433(this.field_22793, profileName,
                this.field_22789 / 2 - 110, entryY, 0xFFFFFFFF, false);
        }

        if (!statusText.getString().isEmpty()) {
            context.method_27534(this.field_22793, statusText,
                this.field_22789 / 2, this.field_22790 - 60, 0xFFA0A0A0);
        }

        // Show current HUD settings summary on the right side
        HudSettings hud = HudSettings.getInstance();
        // The summary starts 60 pixels left of the toggle column and below the toggles, which run
        // from y 46 to 66.
        int hudX = this.field_22789 - 220;
        int hudY = 124; // position below buttons
        context.method_51439(this.field_22793, class_2561.method_43470("HUD: " + (hud.enabled ? "ON" : "OFF") + "  Prefix: " + (hud.showPrefix ? "ON" : "OFF")), hudX, hudY, 0xFFFFFFFF, false);
        // Scale and opacity show one decimal, so an opacity of 0.75 reads 0.8.
        context.method_51439(this.field_22793, class_2561.method_43470("Pos: " + hud.x + "," + hud.y + "  Scale: " + String.format("%.1f", hud.scale) + "  Op: " + String.format("%.1f", hud.opacity)), hudX, hudY + 12, 0xFFFFFFFF, false);
    }
}
