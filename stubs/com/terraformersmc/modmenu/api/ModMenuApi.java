// Stand-in for Mod Menu's entrypoint type: the stand-in game's modmenu command asks it for the
// config screen.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
