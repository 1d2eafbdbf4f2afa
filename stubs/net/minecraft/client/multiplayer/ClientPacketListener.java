// Stand-in for Minecraft's ClientPacketListener, holding only what the mod and the stand-in client
// call.
package net.minecraft.client.multiplayer;

import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;

public class ClientPacketListener {
    public void send(ServerboundMovePlayerPacket.Rot packet) {
        System.out.println("sent rot " + packet.yaw() + " " + packet.pitch());
    }
}
