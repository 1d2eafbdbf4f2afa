// Stand-in for Minecraft's ClientLevel, holding only what the mod and the stand-in client call.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel {
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Block.AIR.defaultBlockState());
    }

    public void setBlock(BlockPos pos, BlockState state) {
        if (state.canBeReplaced()) blocks.remove(pos);
        else blocks.put(pos, state);
    }
}
