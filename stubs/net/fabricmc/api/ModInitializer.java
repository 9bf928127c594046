// Stand-in for Fabric Loader's common entrypoint type; the stand-in game calls it first.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
