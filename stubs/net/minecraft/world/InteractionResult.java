// Stand-in for Minecraft's InteractionResult, holding only what the mod and the stand-in client call.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, FAIL;

    public boolean consumesAction() {
        return this == SUCCESS || this == CONSUME;
    }
}
