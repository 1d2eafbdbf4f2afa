// Stand-in for Minecraft's MultiPlayerGameMode, holding only what the mod and the stand-in client
// call.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class MultiPlayerGameMode {
    /**
     * Only places the block here; the game's method also sends the click to the server and lets
     * the clicked block react first.
     */
    public InteractionResult useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hit) {
        ClientLevel level = Minecraft.getInstance().level;
        BlockPos clicked = hit.getBlockPos();
        BlockPos pos = level.getBlockState(clicked).canBeReplaced() ? clicked : clicked.relative(hit.getDirection());
        if (!level.getBlockState(pos).canBeReplaced()) return InteractionResult.FAIL;
        ItemStack stack = player.getItemInHand(hand);
        BlockState state = ((BlockItem) stack.getItem()).getBlock().getStateForPlacement(new BlockPlaceContext(player, hand, stack, hit));
        level.setBlock(pos, state);
        System.out.println("placed " + state + " at " + pos.getX() + " " + pos.getY() + " " + pos.getZ());
        return InteractionResult.SUCCESS;
    }
}
