// Stand-in for Minecraft's LocalPlayer, holding only what the mod and the stand-in client call.
package net.minecraft.client.player;

import java.util.Locale;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer {
    public Vec3 position = new Vec3(0.5D, 64.0D, 0.5D);
    public float yaw;
    public float pitch;
    public ItemStack mainHand = ItemStack.EMPTY;
    public ItemStack offhand = ItemStack.EMPTY;

    public Vec3 getViewVector(float partialTick) {
        double yawRad = Math.toRadians(yaw);
        double pitchRad = Math.toRadians(pitch);
        return new Vec3(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
    }

    /**
     * partialTick and pose are ignored; the game interpolates and lowers the eye when crouching.
     */
    public Vec3 getEyePosition(float partialTick) {
        return position.add(new Vec3(0.0D, 1.62D, 0.0D));
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position);
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public ItemStack getOffhandItem() {
        return offhand;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHand : offhand;
    }

    public float getYRot() {
        return yaw;
    }

    public void setYRot(float yaw) {
        this.yaw = yaw;
    }

    public float getXRot() {
        return pitch;
    }

    /**
     * Always true in this stub; in the game it follows physics.
     */
    public boolean onGround() {
        return true;
    }

    public void swing(InteractionHand hand) {
        System.out.println("swing " + hand.name().toLowerCase(Locale.ROOT));
    }
}
