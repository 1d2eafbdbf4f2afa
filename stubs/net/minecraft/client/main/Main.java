// The stand-in client, not Minecraft's: it starts the mod as Forge does and plays the game's part
// from commands typed on standard input, one a line (see the README).
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

public final class Main {
    private static final Map<String, Block> BLOCKS = Map.of("air", Block.AIR, "stone", new Block("stone"),
        "oak_slab", new SlabBlock("oak_slab"), "oak_stairs", new StairBlock("oak_stairs"));
    /** The face a ray enters through along x, y and z, moving toward plus, then toward minus. */
    private static final Direction[][] ENTRY_FACES = {
        {Direction.WEST, Direction.EAST}, {Direction.DOWN, Direction.UP}, {Direction.NORTH, Direction.SOUTH}};

    /**
     * The game's Main parses launch options and starts the real client; this one loads the mod
     * class, registers its client subscribers, posts the Forge events itself and runs each line of
     * standard input as a command until input ends.
     */
    public static void main(String[] args) throws Exception {
        Class<?> modClass = Class.forName("cz.seltalin.axislock.AxisLock");
        String id = modClass.getAnnotation(Mod.class).value();
        if (!Pattern.compile("modId\\s*=\\s*\"" + Pattern.quote(id) + "\"").matcher(resource("META-INF/mods.toml")).find()) {
            System.out.println("refused " + id + ": its @Mod id is not a modId in META-INF/mods.toml");
            System.exit(1);
        }
        modClass.getConstructor().newInstance();
        EventBus modBus = new EventBus();
        EventBus forgeBus = new EventBus();
        // Only nested classes of the mod class are scanned here; FML finds subscriber classes
        // anywhere in the mod.
        for (Class<?> nested : modClass.getDeclaredClasses()) {
            Mod.EventBusSubscriber subscriber = nested.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : forgeBus).register(nested);
            }
        }
        System.out.println("loaded " + id);

        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        modBus.post(keys);
        Map<String, String> lang = new HashMap<>();
        Matcher entry = Pattern.compile("\"([^\"]+)\"\\s*:\\s*\"([^\"]*)\"").matcher(resource("assets/" + id + "/lang/en_us.json"));
        while (entry.find()) lang.put(entry.group(1), entry.group(2));
        for (KeyMapping key : keys.mappings) {
            System.out.println("key " + lang.get(key.name) + " [" + lang.get(key.category) + "] = " + (char) key.key);
        }

        Minecraft mc = Minecraft.getInstance();
        mc.level = new ClientLevel();
        mc.player = new LocalPlayer();
        mc.gameMode = new MultiPlayerGameMode();
        mc.screen = null;
        LocalPlayer player = mc.player;
        int mouseX = 320;
        int mouseY = 180;
        int heldKey = -1;
        GuiGraphics frame = new GuiGraphics();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] a = line.trim().split("\\s+");
            if (line.isBlank() || a[0].startsWith("#")) continue;
            mc.hitResult = crosshairTarget(mc);
            switch (a[0]) {
                case "block" -> mc.level.setBlock(new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])), state(a[4]));
                case "hold" -> player.mainHand = stack(a[1]);
                case "offhand" -> player.offhand = stack(a[1]);
                case "player" -> {
                    player.position = new Vec3(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
                    player.yaw = Float.parseFloat(a[4]);
                    player.pitch = Float.parseFloat(a[5]);
                }
                case "mouse" -> {
                    mouseX = Integer.parseInt(a[1]);
                    mouseY = Integer.parseInt(a[2]);
                }
                case "key", "press", "release" -> {
                    int code = a[1].equals("ESCAPE") ? GLFW.GLFW_KEY_ESCAPE : a[1].charAt(0);
                    if (!a[0].equals("release")) {
                        if (mc.screen != null) mc.screen.keyPressed(code, 0, 0);
                        else keys.mappings.stream().filter(k -> k.key == code).forEach(k -> {
                            k.clicks++;
                            k.down = true;
                        });
                    }
                    heldKey = a[0].equals("press") ? code : -1;
                    if (!a[0].equals("press")) {
                        if (mc.screen != null) mc.screen.keyReleased(code, 0, 0);
                        keys.mappings.stream().filter(k -> k.key == code).forEach(k -> k.down = false);
                    }
                }
                case "use" -> use(mc, forgeBus);
                case "attack" -> attack(mc, forgeBus);
                // A tick here posts both tick phases, then every render stage and the overlay
                // once; the game renders frames on a schedule separate from its 20 ticks a second.
                case "tick" -> {
                    // A held key repeats its press to the open screen, as the system does.
                    if (heldKey >= 0 && mc.screen != null) mc.screen.keyPressed(heldKey, 0, 0);
                    forgeBus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
                    forgeBus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
                    Vec3 eye = player.getEyePosition(1.0F);
                    System.out.println(String.format(Locale.ROOT, "camera %.3f %.3f %.3f", eye.x, eye.y, eye.z));
                    Camera camera = new Camera(eye);
                    for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
                        forgeBus.post(new RenderLevelStageEvent(stage, camera));
                    }
                    frame = new GuiGraphics();
                    if (!mc.options.hideGui) forgeBus.post(new RenderGuiOverlayEvent.Post(frame));
                    if (mc.screen != null) mc.screen.render(frame, mouseX, mouseY, 1.0F);
                }
                case "shot" -> ImageIO.write(frame.image, "png", new File(a[1]));
                default -> System.out.println("unknown command: " + line);
            }
        }
    }

    /** Right click: each hand in turn, until the event is cancelled or a placement consumes it. */
    private static void use(Minecraft mc, EventBus forgeBus) {
        for (InteractionHand hand : InteractionHand.values()) {
            InputEvent.InteractionKeyMappingTriggered event = new InputEvent.InteractionKeyMappingTriggered(false, hand);
            if (forgeBus.post(event)) {
                if (event.shouldSwingHand()) mc.player.swing(hand);
                return;
            }
            // Only block items used against a block act here; the game's startUseItem also tries
            // useItem when the block click does not consume the action.
            if (mc.hitResult instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK && mc.player.getItemInHand(hand).getItem() instanceof BlockItem
                && mc.gameMode.useItemOn(mc.player, hand, hit).consumesAction()) {
                mc.player.swing(hand);
                return;
            }
        }
    }

    private static void attack(Minecraft mc, EventBus forgeBus) {
        InputEvent.InteractionKeyMappingTriggered event = new InputEvent.InteractionKeyMappingTriggered(true, InteractionHand.MAIN_HAND);
        if (forgeBus.post(event)) {
            if (event.shouldSwingHand()) mc.player.swing(InteractionHand.MAIN_HAND);
        } else if (mc.hitResult instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK) {
            BlockPos pos = hit.getBlockPos();
            System.out.println("broke " + mc.level.getBlockState(pos) + " at " + pos.getX() + " " + pos.getY() + " " + pos.getZ());
            mc.level.setBlock(pos, Block.AIR.defaultBlockState());
            mc.player.swing(InteractionHand.MAIN_HAND);
        }
    }

    /**
     * The first block within 5 blocks along the view whose shape the ray enters, or, as in the
     * game, a miss at the end of the reach.
     */
    private static BlockHitResult crosshairTarget(Minecraft mc) {
        Vec3 eye = mc.player.getEyePosition(1.0F);
        Vec3 look = mc.player.getViewVector(1.0F);
        double[] origin = {eye.x, eye.y, eye.z};
        double[] dir = {look.x, look.y, look.z};
        int longest = 0;
        for (int i = 1; i < 3; i++) if (Math.abs(dir[i]) > Math.abs(dir[longest])) longest = i;
        Vec3 end = eye.add(look.scale(5.0D));
        BlockHitResult best = BlockHitResult.miss(end, ENTRY_FACES[longest][dir[longest] > 0 ? 0 : 1], BlockPos.containing(end));
        double bestT = 5.0D;
        for (Map.Entry<BlockPos, BlockState> block : mc.level.blocks.entrySet()) {
            for (AABB local : block.getValue().getShape(mc.level, block.getKey()).toAabbs()) {
                AABB box = local.move(block.getKey());
                double[] min = {box.minX(), box.minY(), box.minZ()};
                double[] max = {box.maxX(), box.maxY(), box.maxZ()};
                double near = Double.NEGATIVE_INFINITY;
                double far = Double.POSITIVE_INFINITY;
                Direction face = null;
                for (int i = 0; i < 3; i++) {
                    if (dir[i] == 0.0D) {
                        if (origin[i] < min[i] || origin[i] > max[i]) far = Double.NEGATIVE_INFINITY;
                        continue;
                    }
                    double enter = ((dir[i] > 0 ? min[i] : max[i]) - origin[i]) / dir[i];
                    double exit = ((dir[i] > 0 ? max[i] : min[i]) - origin[i]) / dir[i];
                    if (enter > near) {
                        near = enter;
                        face = ENTRY_FACES[i][dir[i] > 0 ? 0 : 1];
                    }
                    far = Math.min(far, exit);
                }
                if (near >= 0.0D && near <= far && near < bestT) {
                    bestT = near;
                    best = new BlockHitResult(eye.add(look.scale(near)), face, block.getKey(), false);
                }
            }
        }
        return best;
    }

    /** A state as `name` or `name[property=value,...]`. */
    private static BlockState state(String text) {
        String[] parts = text.split("[\\[\\],=]");
        BlockState state = BLOCKS.get(parts[0]).defaultBlockState();
        for (int i = 1; i + 1 < parts.length; i += 2) state = state.setValue(parts[i], parts[i + 1]);
        return state;
    }

    private static ItemStack stack(String block) {
        return block.equals("air") ? ItemStack.EMPTY : new ItemStack(new BlockItem(BLOCKS.get(block)));
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = Main.class.getClassLoader().getResourceAsStream(name)) {
            return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
