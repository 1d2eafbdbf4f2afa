// Stand-in for Minecraft's ServerboundMovePlayerPacket, holding only what the mod and the stand-in
// client call.
package net.minecraft.network.protocol.game;

public class ServerboundMovePlayerPacket {
    public record Rot(float yaw, float pitch, boolean onGround) {
    }
}
