/*
 * Collects a profile name and hands it to the parent KeyProfilesScreen, which trims, validates and
 * creates it and reports the outcome in its own status line. The Create button and both Enter keys
 * go through confirmCreate, which returns to the parent afterwards; Cancel and method_25419 return
 * without calling it.
 */
package com.obvalor.profilekeymod.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

/**
 * Modal screen for entering a profile name.
 *
 * The name is confirmed with Enter/numpad Enter or the Create button. Escape
 * returns to the parent profile screen without creating a profile.
 */
@Environment(EnvType.CLIENT)
public class CreateProfileScreen extends class_437 {

    private static final class_2561 TITLE = class_2561.method_43470("Create Profile");
    private static final class_2561 NAME_LABEL = class_2561.method_43470("Profile Name");
    private static final class_2561 CREATE_TEXT = class_2561.method_43470("Create");
    private static final class_2561 CANCEL_TEXT = class_2561.method_43470("Cancel");

    private final KeyProfilesScreen parent;
    private final String suggestedName;
    /**
     * Built in method_25426, so each re-initialisation discards typed text and restarts from
     * suggestedName.
     */
    private class_342 nameField;

    public CreateProfileScreen(KeyProfilesScreen parent, String suggestedName) {
        super(TITLE);
        this.parent = parent;
        this.suggestedName = suggestedName;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        int fieldWidth = 220;
        int fieldHeight = 20;
        int centerX = this.field_22789 / 2;
        // On a screen 270 high, y is 121, the label in the render method draws at 107 and the
        // title at 95, so both sit above the field.
        int y = this.field_22790 / 2 - 14;

        nameField = this.method_37063(new class_342(
            this.field_22793,
            centerX - fieldWidth / 2,
            y,
            fieldWidth,
            fieldHeight,
            class_2561.method_43473()
        ));
        nameField.method_1852(suggestedName);
        nameField.method_1880(64);
        this.method_48265(nameField);

        // The two 100-wide buttons, 20 apart, span centerX-110 to centerX+110, the same extent as
        // the 220-wide field.
        this.method_37063(class_4185.method_46430(CREATE_TEXT, button -> confirmCreate())
            .method_46434(centerX - 110, y + 28, 100, 20)
            .method_46431());
        this.method_37063(class_4185.method_46430(CANCEL_TEXT, button -> method_25419())
            .method_46434(centerX + 10, y + 28, 100, 20)
            .method_46431());
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        int keyCode = input.method_74228();
        // Both Enter keys are consumed here before the superclass sees them, so they confirm even
        // while the text field has focus; every other key goes to the default handling.
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            confirmCreate();
            return true;
        }

        return super.method_25404(input);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);

        context.method_27534(this.field_22793, this.field_22785,
            this.field_22789 / 2, this.field_22790 / 2 - 40, 0xFFFFFFFF);
        context.method_27535(this.field_22793, NAME_LABEL,
            this.field_22789 / 2 - 110, this.field_22790 / 2 - 28, 0xFFA0A0A0);
    }

    private void confirmCreate() {
        String name = nameField.method_1882();
        parent.createProfileWithName(name);
        // Runs even when the parent rejected the name, so an empty entry sends the user back with
        // an error status rather than keeping this screen open.
        field_22787.method_1507(parent);
    }
}
