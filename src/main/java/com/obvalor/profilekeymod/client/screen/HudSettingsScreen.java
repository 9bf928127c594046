/*
 * Lets the user move the shared HudSettings preview and set its opacity by dragging with the
 * mouse. A press on the preview text or on the opacity bar sets one of two drag flags, drags write
 * hud.x, hud.y or hud.opacity while a flag is set, and release clears both flags and saves. The
 * render method reads the same fields every frame, and each handler recomputes its hit box with
 * the same geometry the render method draws, so the two must change together.
 */
package com.obvalor.profilekeymod.client.screen;

import com.obvalor.profilekeymod.client.hud.HudSettings;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * HUD settings screen allowing interactive dragging of HUD position and a slider for opacity.
 * Dragging works with left mouse button held down on the preview. Opacity slider is draggable.
 */
@Environment(EnvType.CLIENT)
public class HudSettingsScreen extends class_437 {

    private final class_437 parent;
    private final HudSettings hud = HudSettings.getInstance();

    private boolean draggingHud = false;
    private int dragOffsetX = 0, dragOffsetY = 0;

    private boolean draggingOpacity = false;

    public HudSettingsScreen(class_437 parent) {
        super(class_2561.method_43470("HUD Settings"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        int centerX = this.field_22789 / 2;
        int bottom = this.field_22790 - 40;

    this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> method_25419())
        .method_46434(centerX + 150, bottom, 70, 20).method_46431());
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();
        int px = hud.x;
        int py = hud.y;
        // The hit box is the preview text width plus 8 pixels by a fixed 14, and its text follows
        // showPrefix exactly as rendering does.
        int w = this.field_22793.method_1727(hud.showPrefix ? "Selected: Example" : "Example") + 8;
        int h = 14;
        if (mouseX >= px && mouseX <= px + w && mouseY >= py && mouseY <= py + h) {
            draggingHud = true;
            // Keeping the grab offset stops the preview jumping: a press 5 pixels right of hud.x
            // makes later drags set hud.x to the mouse x minus 5.
            dragOffsetX = (int)mouseX - hud.x;
            dragOffsetY = (int)mouseY - hud.y;
            return true;
        }

        // Opacity slider hit detection
        int sx = this.field_22789/2 - 100;
        int sy = this.field_22790/2 - 10;
        int sw = 200; int sh = 10;
        // On a screen 270 high, sy is 125 and the clickable band runs from y 145 to 155, matching
        // the drawn bar.
        int oy = sy + 20;
        if (mouseX >= sx && mouseX <= sx + sw && mouseY >= oy && mouseY <= oy + sh) {
            draggingOpacity = true;
            updateOpacityFromMouse(mouseX, sx, sw);
            return true;
        }

        return super.method_25402(click, doubleClick);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        draggingHud = false;
        draggingOpacity = false;
        // Saves on every release, drag or not, so a plain click also writes the settings.
        hud.save();
        return super.method_25406(click);
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
    double mx = click.comp_4798();
    double my = click.comp_4799();
        if (draggingHud) {
            hud.x = (int)mx - dragOffsetX;
            hud.y = (int)my - dragOffsetY;
            return true;
        }
        if (draggingOpacity) {
            int sx = this.field_22789/2 - 100;
            int sw = 200;
            updateOpacityFromMouse(mx, sx, sw);
            return true;
        }
        return super.method_25403(click, deltaX, deltaY);
    }

    private void updateOpacityFromMouse(double mouseX, int sx, int sw) {
        // Linear over the 200-pixel bar, clamped to 0..1: with sx at 140, a mouse x of 190 gives
        // 0.25 and anything left of 140 gives 0.
        double rel = (mouseX - sx) / sw;
        rel = Math.max(0.0, Math.min(1.0, rel));
        hud.opacity = (float) rel;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);

        // Preview
        String preview = hud.showPrefix ? "Selected: Example" : "Example";
        // Opacity becomes the alpha byte over white ARGB: 0.5 gives alpha 127, so the color is
        // 0x7FFFFFFF.
        int alpha = Math.max(0, Math.min(255, (int)(hud.opacity * 255.0f)));
        int color = (alpha << 24) | 0xFFFFFF;
        context.method_51439(this.field_22793, class_2561.method_43470(preview), hud.x, hud.y, color, true);

        // Opacity slider
        int sx = this.field_22789 / 2 - 100;
        int sy = this.field_22790 / 2 - 10;
        int sw = 200;
        int sh = 10;
        int oy = sy + 20;
        context.method_51439(this.field_22793, class_2561.method_43470("Opacity"), sx - 60, oy, 0xFFFFFFFF, false);
        context.method_25294(sx, oy, sx + sw, oy + sh, 0xFF333333);
        // Fill length is opacity times the bar width, so 0.25 fills the first 50 pixels.
        int filledOp = sx + (int)(hud.opacity * sw);
        context.method_25294(sx, oy, filledOp, oy + sh, 0xFF55AAFF);
        context.method_51439(this.field_22793, class_2561.method_43470(String.format("%.2f", hud.opacity)), sx + sw + 6, oy, 0xFFFFFFFF, false);

        // Instructions
        context.method_27534(this.field_22793, class_2561.method_43470("Drag the preview to move HUD. Drag opacity slider to adjust."), this.field_22789 / 2, sy + 60, 0xFFFFFFFF);
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
