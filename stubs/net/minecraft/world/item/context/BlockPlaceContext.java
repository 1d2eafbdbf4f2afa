// Stand-in for Minecraft's BlockPlaceContext, holding only what the mod and the stand-in client call.
package net.minecraft.world.item.context;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext {
    public final LocalPlayer player;
    private final BlockHitResult hit;

    public BlockPlaceContext(LocalPlayer player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        this.player = player;
        this.hit = hit;
    }

    /**
     * Whether a slab or stair goes into the upper half: on a side face when the hit point lies above
     * the middle of the cell, which is at the clicked block's height.
     */
    public boolean upperHalf() {
        Direction face = hit.getDirection();
        return face == Direction.DOWN
            || face != Direction.UP && hit.getLocation().y - hit.getBlockPos().getY() > 0.5D;
    }
}
