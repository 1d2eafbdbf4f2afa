/*
 * Restricts the client's block breaking and placing to one grid plane, chosen in a small menu
 * opened with a key. The key is registered on the mod bus, and all other behaviour runs from
 * static handlers that share the state fields of ClientForgeEvents. Each client tick can open the
 * menu and recomputes the build preview cell. The menu writes the mode and axis through setLock or
 * disableLock, and while it is open it publishes the hovered choice for a world outline. The first
 * qualifying click after a lock is set fixes the plane coordinate; later clicks are then cancelled
 * or redirected into that plane, and the HUD badge shows the axis and the locked value.
 */
package cz.seltalin.axislock;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

/**
 * Entry class for the mod; its constructor does nothing, and the nested subscriber classes attach
 * themselves through their annotations.
 */
@Mod(AxisLock.MODID)
public final class AxisLock {
    public static final String MODID = "axislock";

    public AxisLock() {
    }

    /**
     * Client-only listener on the mod event bus; its one job is to create and register the menu
     * key.
     */
    @Mod.EventBusSubscriber(modid = MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class ClientModEvents {
        /**
         * Stays null until registerKeys runs, which is why every reader in ClientForgeEvents
         * checks it for null before use.
         */
        static KeyMapping menu;

        @SubscribeEvent
        public static void registerKeys(final RegisterKeyMappingsEvent event) {
            // Default binding is R; the name and the category are translation keys, not display
            // text.
            menu = key("key.axislock.menu", GLFW.GLFW_KEY_R);
            event.register(menu);
        }

        private static KeyMapping key(final String name, final int key) {
            // KEYSYM binds by key code, and the binding is shown under the mod's own category in
            // the controls screen.
            return new KeyMapping(name, InputConstants.Type.KEYSYM, key, "key.categories.axislock");
        }
    }

    /**
     * Client-only listener on the game (Forge) bus; ticks, input, world rendering and the HUD all
     * run through the static state below.
     */
    @Mod.EventBusSubscriber(modid = MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class ClientForgeEvents {
        /**
         * Which block coordinate the lock holds fixed: X and Z give vertical planes, Y a
         * horizontal one.
         */
        private enum Axis { X, Y, Z }
        /**
         * BUILD filters item use with blocks; BREAK filters attacks.
         */
        private enum Mode { BUILD, BREAK }

        /**
         * Null means no lock; setLock and disableLock always change axis and mode together.
         */
        private static Axis axis;
        private static Mode mode;
        /**
         * Null until the first qualifying click after setLock; that click picks the plane and
         * every later check compares the target's coordinate against this value.
         */
        private static Integer lockedCoordinate;
        /**
         * Recomputed at the end of each client tick and read by renderPreview, so the ghost
         * outline lags input by at most one tick.
         */
        private static BlockPos previewTarget;
        /**
         * True only while interaction() performs its own placement, so any nested call of that
         * handler during the placement returns at once instead of redirecting again.
         */
        private static boolean injectingPlacement;
        /**
         * Written by the menu's render every frame and cleared when the menu closes; renderPreview
         * draws the plane outline only while both fields are non-null.
         */
        private static Axis menuPreviewAxis;
        private static Mode menuPreviewMode;

        /**
         * Works only in the END phase, after the game has processed the tick's input.
         */
        @SubscribeEvent
        public static void clientTick(final TickEvent.ClientTickEvent event) {
            if (event.phase != TickEvent.Phase.END) {
                return;
            }

            Minecraft mc = Minecraft.getInstance();
            if (mc.player == null || mc.level == null) {
                // Without a world there is nothing to preview, so a stale target is dropped.
                previewTarget = null;
                return;
            }

            // consumeClick is evaluated last, so a queued press is used up only when no other
            // screen is open and the menu can actually open.
            if (ClientModEvents.menu != null && mc.screen == null && ClientModEvents.menu.consumeClick()) {
                mc.setScreen(new AxisMenuScreen());
            }

            // A preview exists only when a BUILD lock already has its coordinate and a block is
            // held in either hand; for example mode BUILD, axis Y, lockedCoordinate 65 with stone
            // in the off hand searches the y=65 layer.
            previewTarget = mode == Mode.BUILD && axis != null && lockedCoordinate != null && holdingBlock(mc)
                ? findAssistedTarget(mc)
                : null;
        }

        /**
         * Clears the locked coordinate, so the next qualifying click chooses a fresh plane for the
         * new axis.
         */
        private static void setLock(final Mode requestedMode, final Axis requestedAxis) {
            mode = requestedMode;
            axis = requestedAxis;
            lockedCoordinate = null;
            previewTarget = null;
        }

        /**
         * With axis null, interaction() and renderHud return immediately, and the tick stops
         * producing previews.
         */
        private static void disableLock() {
            mode = null;
            axis = null;
            lockedCoordinate = null;
            previewTarget = null;
        }

        /**
         * In-world chooser: every render recomputes what the cursor is over, and pressing the menu
         * key again confirms whatever was last hovered.
         */
        private static final class AxisMenuScreen extends Screen {
            /**
             * Set together by drawChoice; both non-null means a plane choice is hovered.
             */
            private Axis hoveredAxis;
            private Mode hoveredMode;
            /**
             * Marks the OFF button as the hovered choice.
             */
            private boolean hoveredOff;
            // The press that opened the menu may still be held; its repeats must not confirm.
            private boolean openingKeyHeld = ClientModEvents.menu != null && ClientModEvents.menu.isDown();

            private AxisMenuScreen() {
                // Literal title; the visible heading is drawn separately in render.
                super(Component.literal("Tomkin's Axislock"));
            }

            @Override
            public boolean isPauseScreen() { return false; }

            @Override
            protected void init() {
                super.init();
                // Frees the cursor so it can hover the buttons.
                Minecraft.getInstance().mouseHandler.releaseMouse();
                // Until the first render recomputes hover state, a confirm counts as OFF and would
                // disable the lock.
                hoveredOff = true;
            }

            @Override
            public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
                // Every element is positioned relative to the screen centre, so the layout stays
                // centred at any window size.
                int cx = this.width / 2;
                int cy = this.height / 2;
                // Reset each frame so that a choice counts as hovered only while the cursor is
                // over it in this frame.
                hoveredAxis = null;
                hoveredMode = null;
                hoveredOff = false;

                // Faint full-screen dim behind the panel.
                g.fill(0, 0, this.width, this.height, 0x24000000);

                // The panel is 210 by 274 pixels and starts 147 above the centre, leaving room
                // below it for the look readout and the help line.
                int panelX = cx - 105;
                int panelY = cy - 147;
                int panelW = 210;
                int panelH = 274;
                drawSoftPanel(g, panelX, panelY, panelW, panelH, 0xD20A1018, 0x663D5268);
                g.drawCenteredString(this.font, "TOMKIN'S AXISLOCK", cx, panelY + 11, 0xFFE8F2FF);

                g.drawCenteredString(this.font, "BUILD", cx, panelY + 31, 0xFF79B9FF);
                // X on the left, Z on the right and Y centred below; none of the button rectangles
                // overlap, so at most one choice is hovered per frame.
                drawChoice(g, cx - 83, panelY + 45, 76, 43, "X", Axis.X, Mode.BUILD, mouseX, mouseY);
                drawChoice(g, cx + 7, panelY + 45, 76, 43, "Z", Axis.Z, Mode.BUILD, mouseX, mouseY);
                drawChoice(g, cx - 38, panelY + 94, 76, 43, "Y", Axis.Y, Mode.BUILD, mouseX, mouseY);

                // OFF sits between the build and break groups and reuses the same hit test as the
                // choices.
                boolean offHover = inside(mouseX, mouseY, cx - 27, panelY + 143, 54, 30);
                if (offHover) {
                    hoveredOff = true;
                }
                drawSoftPanel(g, cx - 27, panelY + 143, 54, 30, offHover ? 0xE02B3440 : 0xC0131A22, offHover ? 0xFFB9C7D5 : 0x665D6975);
                g.drawCenteredString(this.font, "OFF", cx, panelY + 154, offHover ? 0xFFFFFFFF : 0xFFBBC4CE);

                g.drawCenteredString(this.font, "BREAK", cx, panelY + 181, 0xFFFF7777);
                drawChoice(g, cx - 83, panelY + 195, 76, 43, "X", Axis.X, Mode.BREAK, mouseX, mouseY);
                drawChoice(g, cx + 7, panelY + 195, 76, 43, "Z", Axis.Z, Mode.BREAK, mouseX, mouseY);
                drawChoice(g, cx - 38, panelY + 244, 76, 43, "Y", Axis.Y, Mode.BREAK, mouseX, mouseY);

                // Shows which horizontal axis the player currently faces, to help pick between X
                // and Z.
                Axis lookAxis = horizontalLookAxis(Minecraft.getInstance());
                int lookColor = lookAxis == Axis.X ? 0xFF79B9FF : 0xFFA89CFF;
                drawSoftPanel(g, cx - 42, panelY + panelH + 8, 84, 22, 0xC00A1018, 0x554D6378);
                g.drawCenteredString(this.font, "LOOK: " + lookAxis.name(), cx, panelY + panelH + 15, lookColor);
                // Usage hint drawn under the look readout.
                g.drawCenteredString(this.font, "Press R • hover to preview • press R again to confirm", cx, panelY + panelH + 36, 0xFFB7C0C9);

                // Expose last hover to the global world preview.
                menuPreviewAxis = hoveredAxis;
                menuPreviewMode = hoveredMode;
            }

            /**
             * Draws one choice and hit-tests it in the same pass; a hover records the axis and
             * mode and clears the OFF flag.
             */
            private void drawChoice(GuiGraphics g, int x, int y, int w, int h, String label, Axis a, Mode m, int mx, int my) {
                boolean hover = inside(mx, my, x, y, w, h);
                if (hover) {
                    hoveredAxis = a;
                    hoveredMode = m;
                    hoveredOff = false;
                }
                // Blue accents for build and red for break, matching the section headings.
                int accent = m == Mode.BUILD ? 0xFF67AEFF : 0xFFFF6666;
                int fill = hover ? (m == Mode.BUILD ? 0xE0193550 : 0xE04A2025) : 0xC0101720;
                int border = hover ? accent : 0x555C6A78;
                drawSoftPanel(g, x, y, w, h, fill, border);
                // Break choices get the crossed icon, the same one the HUD uses for break mode.
                drawPlaneIcon(g, x + 10, y + 11, a, hover ? accent : 0xFFD8E1EA, m == Mode.BREAK);
                g.drawString(this.font, label, x + 40, y + 10, hover ? 0xFFFFFFFF : 0xFFE1E7ED, true);
                g.drawString(this.font, m == Mode.BUILD ? "Build plane" : "Break plane", x + 31, y + 25, hover ? accent : 0xFF8794A0, false);
            }

            @Override
            public void tick() {
                // Adds nothing to the base tick.
                super.tick();
            }

            @Override
            public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
                // Only the menu key is handled here; it is consumed in both branches so it cannot
                // fall through to other bindings.
                if (ClientModEvents.menu != null && ClientModEvents.menu.matches(keyCode, scanCode)) {
                    // Auto-repeat presses of the key that opened the menu are ignored until it is
                    // released, so the menu does not confirm itself the moment it opens.
                    if (!openingKeyHeld) {
                        confirmAndClose();
                    }
                    return true;
                }
                // Other keys get the default screen handling, so Escape closes through onClose and
                // leaves the lock as it was.
                return super.keyPressed(keyCode, scanCode, modifiers);
            }

            @Override
            public boolean keyReleased(int keyCode, int scanCode, int modifiers) {
                if (ClientModEvents.menu != null && ClientModEvents.menu.matches(keyCode, scanCode)) {
                    // After this release the next press of the menu key is a fresh one and will
                    // confirm.
                    openingKeyHeld = false;
                }
                return super.keyReleased(keyCode, scanCode, modifiers);
            }

            /**
             * OFF disables the lock, a hovered plane replaces it, and with nothing hovered the
             * menu just closes and the previous lock stays.
             */
            private void confirmAndClose() {
                if (hoveredOff) {
                    disableLock();
                } else if (hoveredAxis != null && hoveredMode != null) {
                    setLock(hoveredMode, hoveredAxis);
                }
                // Cleared before closing so the world outline stops at once; onClose clears them
                // too, which covers closing by Escape.
                menuPreviewAxis = null;
                menuPreviewMode = null;
                this.onClose();
            }

            @Override
            public void onClose() {
                // Every way of closing ends here, so the plane outline never outlives the menu.
                menuPreviewAxis = null;
                menuPreviewMode = null;
                super.onClose();
            }

            /**
             * Half-open test: with x=10 and w=76, mouse x from 10 to 85 is inside and 86 is not.
             */
            private static boolean inside(final double mx, final double my, final int x, final int y, final int w, final int h) {
                return mx >= x && mx < x + w && my >= y && my < y + h;
            }
        }

        /**
         * Compares the horizontal components of the view vector; a tie goes to X, and with no
         * player the answer is Z. For a view of (0.6, y, -0.8), |0.6| < |0.8| gives Z.
         */
        private static Axis horizontalLookAxis(final Minecraft mc) {
            if (mc.player == null) return Axis.Z;
            Vec3 v = mc.player.getViewVector(1.0F);
            return Math.abs(v.x) >= Math.abs(v.z) ? Axis.X : Axis.Z;
        }


        /**
         * Filters attack and use inputs while a lock is active, returning early when no lock is
         * set or a placement of its own is in progress.
         */
        @SubscribeEvent
        public static void interaction(final InputEvent.InteractionKeyMappingTriggered event) {
            if (injectingPlacement || axis == null || mode == null) {
                return;
            }

            Minecraft mc = Minecraft.getInstance();
            if (mc.player == null || mc.level == null || mc.gameMode == null) {
                return;
            }

            // BREAK mode only looks at attacks; item use passes through untouched.
            if (mode == Mode.BREAK) {
                if (!event.isAttack()) {
                    return;
                }

                if (mc.hitResult instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK) {
                    BlockPos target = hit.getBlockPos();
                    if (lockedCoordinate == null) {
                        // The first block hit under a fresh lock fixes the plane and is allowed
                        // through, so it also starts breaking that block.
                        lockedCoordinate = coordinate(target, axis);
                        return;
                    }

                    // Attacks on blocks outside the plane are cancelled without a swing.
                    if (coordinate(target, axis) != lockedCoordinate) {
                        event.setSwingHand(false);
                        event.setCanceled(true);
                    }
                } else {
                    // Attacks that hit no block, such as air or an entity, are cancelled as well,
                    // even before a coordinate is locked.
                    event.setSwingHand(false);
                    event.setCanceled(true);
                }
                return;
            }

            // BUILD mode only looks at item use, and only when the used hand holds a block item.
            if (!event.isUseItem()) {
                return;
            }

            ItemStack stack = mc.player.getItemInHand(event.getHand());
            if (!(stack.getItem() instanceof BlockItem)) {
                return;
            }

            // The first use locks the coordinate of the cell vanilla would place into and is not
            // cancelled, so the block is placed normally.
            if (lockedCoordinate == null) {
                if (mc.hitResult instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK) {
                    BlockPos clicked = hit.getBlockPos();
                    // A replaceable clicked block, such as grass, is placed into directly;
                    // otherwise the target is the neighbour on the clicked face. Clicking the top
                    // of a block at y=64 with axis Y locks 65.
                    BlockPos target = mc.level.getBlockState(clicked).canBeReplaced() ? clicked : clicked.relative(hit.getDirection());
                    lockedCoordinate = coordinate(target, axis);
                }
                return;
            }

            // Later uses ignore the vanilla target and place into the in-plane cell nearest the
            // look ray instead.
            BlockPos target = findAssistedTarget(mc);
            if (target == null) {
                // With no usable cell in the plane, the use is cancelled rather than placing
                // off-plane.
                event.setSwingHand(false);
                event.setCanceled(true);
                return;
            }

            BlockHitResult synthetic = makePlacementHit(mc, target, stack);
            if (synthetic == null) {
                event.setSwingHand(false);
                event.setCanceled(true);
                return;
            }

            // Vanilla handling is cancelled before the substitute placement, so the block is
            // placed only once.
            event.setSwingHand(false);
            event.setCanceled(true);
            injectingPlacement = true;
            // Saved so the finally block can restore the real rotation.
            float oldYaw = mc.player.getYRot();
            boolean spoofedStairYaw = false;
            try {
                // Stair placement depends on the player's yaw. Temporarily present the
                // yaw that matches the neighbouring stair's facing, then restore it.
                if (stack.getItem() instanceof BlockItem stairBlockItem && stairBlockItem.getBlock() instanceof StairBlock) {
                    // Takes the first same-block stair found around the target, checking east,
                    // west, south, north, down and then up.
                    BlockState neighbour = findNeighbourStairState(mc, target, stairBlockItem);
                    if (neighbour != null && neighbour.hasProperty(StairBlock.FACING)) {
                        float wantedYaw = yawForFacing(neighbour.getValue(StairBlock.FACING));
                        mc.player.setYRot(wantedYaw);
                        // The rotation is sent as well as set locally, so the server, which also
                        // resolves the placement, sees the same yaw.
                        mc.getConnection().send(new ServerboundMovePlayerPacket.Rot(wantedYaw, mc.player.getXRot(), mc.player.onGround()));
                        spoofedStairYaw = true;
                    }
                }

                InteractionHand hand = event.getHand();
                // Places through the normal client path using the synthetic hit; the arm swings
                // only when the game reports the action as consumed.
                InteractionResult result = mc.gameMode.useItemOn(mc.player, hand, synthetic);
                if (result.consumesAction()) {
                    mc.player.swing(hand);
                }
            } finally {
                // Runs even if placement throws, so the yaw is put back and the re-entry guard is
                // always cleared.
                if (spoofedStairYaw) {
                    mc.player.setYRot(oldYaw);
                    mc.getConnection().send(new ServerboundMovePlayerPacket.Rot(oldYaw, mc.player.getXRot(), mc.player.onGround()));
                }
                injectingPlacement = false;
            }
        }

        /**
         * Scans the 13 by 13 by 13 cube around the player's block (2197 cells) for a replaceable
         * cell that lies in the locked plane and has a non-replaceable neighbour to attach to.
         * Cells more than 1.45 blocks from the 5-block look segment, behind the eye, or past the
         * end are skipped. The score t*10 + distSqr strongly favours cells nearer the eye: t=0.3
         * with distSqr 1.2 scores 4.2 and beats t=0.4 with distSqr 0.3 at 4.3. Requires axis and
         * lockedCoordinate to be set.
         */
        private static BlockPos findAssistedTarget(final Minecraft mc) {
            Vec3 eye = mc.player.getEyePosition(1.0F);
            Vec3 look = mc.player.getViewVector(1.0F).normalize();
            double reach = 5.0D;
            Vec3 end = eye.add(look.scale(reach));
            BlockPos playerPos = mc.player.blockPosition();
            BlockPos best = null;
            double bestScore = Double.MAX_VALUE;
            // r=6 gives 13 cells per axis, one more than the 5-block reach covers in either
            // direction.
            int r = 6;

            for (int x = playerPos.getX() - r; x <= playerPos.getX() + r; x++) {
                for (int y = playerPos.getY() - r; y <= playerPos.getY() + r; y++) {
                    for (int z = playerPos.getZ() - r; z <= playerPos.getZ() + r; z++) {
                        BlockPos p = new BlockPos(x, y, z);
                        // The cheap plane test runs first, so most of the cube is rejected before
                        // any block-state lookups.
                        if (coordinate(p, axis) != lockedCoordinate) {
                            continue;
                        }
                        BlockState state = mc.level.getBlockState(p);
                        if (!state.canBeReplaced() || findSupportFace(mc, p) == null) {
                            continue;
                        }
                        Vec3 center = Vec3.atCenterOf(p);
                        RayDistance rd = distanceToRaySegment(center, eye, end);
                        // The unclamped t is tested here: t<0.05 rejects cells within a quarter
                        // block of the eye or behind it, and t>1 rejects cells beyond the end of
                        // the segment.
                        if (rd.distanceSqr > 1.45D * 1.45D || rd.t < 0.05D || rd.t > 1.0D) {
                            continue;
                        }
                        double score = rd.t * 10.0D + rd.distanceSqr;
                        if (score < bestScore) {
                            bestScore = score;
                            best = p.immutable();
                        }
                    }
                }
            }
            return best;
        }

        /**
         * Squared distance to the clamped segment point, plus the raw projection parameter t.
         */
        private record RayDistance(double distanceSqr, double t) { }

        /**
         * Projects p onto the segment from a to b. t is returned unclamped, but the distance is
         * measured to the clamped point, and a zero-length segment gives t=0. For a=(0,0,0),
         * b=(0,0,5) and p=(1,0,2): t=0.4, the closest point is (0,0,2) and distanceSqr=1.
         */
        private static RayDistance distanceToRaySegment(final Vec3 p, final Vec3 a, final Vec3 b) {
            Vec3 ab = b.subtract(a);
            double len2 = ab.lengthSqr();
            double t = len2 == 0.0D ? 0.0D : p.subtract(a).dot(ab) / len2;
            double clamped = Math.max(0.0D, Math.min(1.0D, t));
            Vec3 q = a.add(ab.scale(clamped));
            return new RayDistance(p.distanceToSqr(q), t);
        }

        /**
         * Returns the face of a non-replaceable neighbour that looks toward the target, which is
         * the face a player would click to place there. The horizontal sides are tried before down
         * and up, so a cell beside a wall attaches sideways even if there is ground below. Null
         * when every neighbour is replaceable.
         */
        private static Direction findSupportFace(final Minecraft mc, final BlockPos target) {
            for (Direction face : new Direction[] {Direction.EAST, Direction.WEST, Direction.SOUTH, Direction.NORTH, Direction.DOWN, Direction.UP}) {
                BlockPos support = target.relative(face.getOpposite());
                if (!mc.level.getBlockState(support).canBeReplaced()) {
                    return face;
                }
            }
            return null;
        }

        private static BlockHitResult makePlacementHit(final Minecraft mc, final BlockPos target, final ItemStack stack) {
            Direction face = findSupportFace(mc, target);
            if (face == null) {
                return null;
            }

            // The block that the synthetic click lands on.
            BlockPos support = target.relative(face.getOpposite());
            // Mid-height default; the height only matters for horizontal faces, since vertical
            // faces use the face centre.
            double localY = 0.5D;

            // Half-aware hit height for connected builds:
            // - stacked slabs keep their neighbour's top/bottom type;
            // - stairs keep the top/bottom half of the neighbouring stair;
            // - otherwise the cursor's local height on the real hit is used.
            if (stack.getItem() instanceof BlockItem slabBlockItem && slabBlockItem.getBlock() instanceof SlabBlock) {
                SlabType wanted = findNeighbourSlabType(mc, target, slabBlockItem);
                // A hit high on the clicked side (0.75) makes a top slab and a low one (0.25) a
                // bottom slab, so new slabs copy their neighbour.
                if (wanted == SlabType.TOP) {
                    localY = 0.75D;
                } else if (wanted == SlabType.BOTTOM) {
                    localY = 0.25D;
                } else if (mc.hitResult instanceof BlockHitResult real) {
                    // Falls back to the fractional height of the real cursor hit, for example
                    // y=64.8 gives 0.8.
                    localY = real.getLocation().y - Math.floor(real.getLocation().y);
                }
            } else if (stack.getItem() instanceof BlockItem stairBlockItem && stairBlockItem.getBlock() instanceof StairBlock) {
                BlockState neighbour = findNeighbourStairState(mc, target, stairBlockItem);
                if (neighbour != null && neighbour.hasProperty(StairBlock.HALF)) {
                    // Stairs copy the neighbouring stair's half the same way, by choosing a high
                    // or low hit height.
                    localY = neighbour.getValue(StairBlock.HALF) == Half.TOP ? 0.75D : 0.25D;
                } else if (mc.hitResult instanceof BlockHitResult real) {
                    localY = real.getLocation().y - Math.floor(real.getLocation().y);
                }
            }

            Vec3 hit;
            // Side faces: the hit sits on the support's face at the chosen height, 0.501 out along
            // the normal. Support (10,64,5) with EAST and height 0.75 gives (11.001, 64.75, 5.5).
            if (face.getAxis().isHorizontal()) {
                hit = new Vec3(support.getX() + 0.5D, support.getY() + localY, support.getZ() + 0.5D)
                    .add(Vec3.atLowerCornerOf(face.getNormal()).scale(0.501D));
            } else {
                // Top and bottom faces use the centre of that face, pushed the same small distance
                // outward.
                hit = Vec3.atCenterOf(support).add(Vec3.atLowerCornerOf(face.getNormal()).scale(0.501D));
            }
            // The hit is marked as not inside a block.
            return new BlockHitResult(hit, face, support, false);
        }

        /**
         * Returns the type of the first neighbouring slab of the same block, in east, west, south,
         * north, down, up order; double slabs are skipped, and null means none was found.
         */
        private static SlabType findNeighbourSlabType(final Minecraft mc, final BlockPos target, final BlockItem held) {
            for (Direction d : new Direction[] {Direction.EAST, Direction.WEST, Direction.SOUTH, Direction.NORTH, Direction.DOWN, Direction.UP}) {
                BlockState state = mc.level.getBlockState(target.relative(d));
                if (state.getBlock() == held.getBlock() && state.hasProperty(SlabBlock.TYPE)) {
                    SlabType type = state.getValue(SlabBlock.TYPE);
                    if (type != SlabType.DOUBLE) {
                        return type;
                    }
                }
            }
            return null;
        }

        /**
         * First neighbour, in the same order, that is a stair of exactly the held block; null if
         * none.
         */
        private static BlockState findNeighbourStairState(final Minecraft mc, final BlockPos target, final BlockItem held) {
            for (Direction d : new Direction[] {Direction.EAST, Direction.WEST, Direction.SOUTH, Direction.NORTH, Direction.DOWN, Direction.UP}) {
                BlockState state = mc.level.getBlockState(target.relative(d));
                if (state.getBlock() == held.getBlock() && state.getBlock() instanceof StairBlock) {
                    return state;
                }
            }
            return null;
        }

        /**
         * Yaw that looks toward the given horizontal direction in Minecraft's convention: 0 south,
         * 90 west, 180 north, -90 east. Stair facing is always horizontal, so the default branch
         * does not arise for stairs.
         */
        private static float yawForFacing(final Direction facing) {
            return switch (facing) {
                case SOUTH -> 0.0F;
                case WEST -> 90.0F;
                case NORTH -> 180.0F;
                case EAST -> -90.0F;
                default -> 0.0F;
            };
        }

        /**
         * Predicts the block state the next placement would produce. The main hand is used when it
         * holds a block item and the off hand otherwise, and the state comes from the same
         * synthetic hit used for real placement.
         */
        private static BlockState previewState(final Minecraft mc, final BlockPos target) {
            InteractionHand hand = mc.player.getMainHandItem().getItem() instanceof BlockItem ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
            ItemStack stack = mc.player.getItemInHand(hand);
            if (stack.getItem() instanceof BlockItem blockItem) {
                BlockHitResult hit = makePlacementHit(mc, target, stack);
                if (hit == null) return null;
                BlockPlaceContext context = new BlockPlaceContext(mc.player, hand, stack, hit);
                BlockState state = blockItem.getBlock().getStateForPlacement(context);
                // The context carries the player's real yaw, so stairs take their facing and half
                // from the neighbouring stair to match what the yaw-adjusted placement will
                // produce.
                if (state != null && blockItem.getBlock() instanceof StairBlock) {
                    BlockState neighbour = findNeighbourStairState(mc, target, blockItem);
                    if (neighbour != null) {
                        if (state.hasProperty(StairBlock.FACING) && neighbour.hasProperty(StairBlock.FACING)) {
                            state = state.setValue(StairBlock.FACING, neighbour.getValue(StairBlock.FACING));
                        }
                        if (state.hasProperty(StairBlock.HALF) && neighbour.hasProperty(StairBlock.HALF)) {
                            state = state.setValue(StairBlock.HALF, neighbour.getValue(StairBlock.HALF));
                        }
                    }
                }
                return state;
            }
            return null;
        }

        /**
         * Runs once per frame after translucent blocks; the menu plane outline takes precedence
         * over the build ghost.
         */
        @SubscribeEvent
        public static void renderPreview(final RenderLevelStageEvent event) {
            if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
                return;
            }

            Minecraft mc = Minecraft.getInstance();
            if (mc.level == null || mc.player == null) {
                return;
            }

            PoseStack pose = event.getPoseStack();
            Vec3 cam = event.getCamera().getPosition();
            // Boxes are built in world space and shifted by the camera position, because the pose
            // stack is camera-relative.
            VertexConsumer lines = mc.renderBuffers().bufferSource().getBuffer(RenderType.lines());

            // While choosing in the menu, outline the hovered plane in the world.
            if (mc.screen instanceof AxisMenuScreen && menuPreviewAxis != null && menuPreviewMode != null) {
                renderMenuGhostPlane(mc, pose, lines, cam, menuPreviewAxis, menuPreviewMode);
                // While the menu shows a hovered choice, only the plane outline is drawn.
                return;
            }

            if (previewTarget == null) {
                return;
            }

            BlockState state = previewState(mc, previewTarget);
            if (state == null) {
                return;
            }

            // The outline uses the predicted state's own shape, so slabs and stairs outline their
            // actual parts.
            VoxelShape shape = state.getShape(mc.level, previewTarget);
            if (shape.isEmpty()) {
                return;
            }

            // Ghost outline follows the shape of the state that would be placed,
            // not merely the placement cell.
            for (AABB local : shape.toAabbs()) {
                // Growing each box by 0.002 keeps the lines just outside faces that coincide with
                // existing blocks.
                AABB world = local.move(previewTarget).inflate(0.002D);
                AABB box = world.move(-cam.x, -cam.y, -cam.z);
                LevelRenderer.renderLineBox(pose, lines, box, 1.0F, 1.0F, 1.0F, 0.95F);
            }
        }

        /**
         * Outlines a 3 by 3 patch of cells in the hovered plane, centred on the cell 3.5 blocks
         * along the look ray; build uses light blue and break uses red.
         */
        private static void renderMenuGhostPlane(final Minecraft mc, final PoseStack pose, final VertexConsumer lines, final Vec3 cam, final Axis a, final Mode m) {
            Vec3 eye = mc.player.getEyePosition(1.0F);
            Vec3 look = mc.player.getViewVector(1.0F).normalize();
            BlockPos center = BlockPos.containing(eye.add(look.scale(3.5D)));
            float alpha = m == Mode.BREAK ? 0.72F : 0.88F;
            float red = m == Mode.BREAK ? 1.0F : 0.40F;
            float green = m == Mode.BREAK ? 0.35F : 0.68F;
            float blue = m == Mode.BREAK ? 0.35F : 1.0F;

            for (int u = -1; u <= 1; u++) {
                for (int v = -1; v <= 1; v++) {
                    final BlockPos pos;
                    // For X the plane spreads over Y and Z, for Y over X and Z, and for Z over X
                    // and Y; the locked coordinate is the centre cell's.
                    if (a == Axis.X) {
                        pos = new BlockPos(center.getX(), center.getY() + v, center.getZ() + u);
                    } else if (a == Axis.Y) {
                        pos = new BlockPos(center.getX() + u, center.getY(), center.getZ() + v);
                    } else {
                        pos = new BlockPos(center.getX() + u, center.getY() + v, center.getZ());
                    }
                    // The boxes are grown slightly more than the build ghost, so the two outlines
                    // never coincide.
                    AABB box = new AABB(pos).inflate(0.003D).move(-cam.x, -cam.y, -cam.z);
                    LevelRenderer.renderLineBox(pose, lines, box, red, green, blue, alpha);
                }
            }
        }

        private static boolean holdingBlock(final Minecraft mc) {
            // Either hand counts, matching the hand choice in previewState.
            return mc.player.getMainHandItem().getItem() instanceof BlockItem
                || mc.player.getOffhandItem().getItem() instanceof BlockItem;
        }

        /**
         * Reads the coordinate that the lock holds fixed for the given axis.
         */
        private static int coordinate(final BlockPos pos, final Axis a) {
            return switch (a) {
                case X -> pos.getX();
                case Y -> pos.getY();
                case Z -> pos.getZ();
            };
        }

        /**
         * Top-left badge showing the locked axis and value. It is hidden with no lock, with the
         * GUI turned off, and while the menu is open.
         */
        @SubscribeEvent
        public static void renderHud(final RenderGuiOverlayEvent.Post event) {
            if (axis == null) {
                return;
            }
            Minecraft mc = Minecraft.getInstance();
            if (mc.player == null || mc.options.hideGui || mc.screen instanceof AxisMenuScreen) {
                return;
            }

            GuiGraphics g = event.getGuiGraphics();
            int x = 9;
            int y = 9;
            int color = axisColor(axis);
            // An ellipsis stands in for the value until the first qualifying click locks it.
            String value = lockedCoordinate == null ? "…" : Integer.toString(lockedCoordinate);
            String text = axis.name() + "  " + value;
            // 31 pixels cover the icon and padding; the background adds 8 more on the right.
            int w = 31 + mc.font.width(text);
            g.fill(x, y, x + w + 8, y + 26, 0x880B0B0B);
            drawPlaneIcon(g, x + 7, y + 5, axis, color, mode == Mode.BREAK);
            g.drawString(mc.font, text, x + 30, y + 9, color, true);
        }

        /**
         * Red for X, green for Y and violet for Z; white when no axis is given.
         */
        private static int axisColor(final Axis a) {
            if (a == null) return 0xFFFFFFFF;
            return switch (a) {
                case X -> 0xFFFF6868;
                case Z -> 0xFF8A82FF;
                case Y -> 0xFF6CFF7A;
            };
        }

        /**
         * The Y icon is a flat rhombus, X and Z are slanted vertical quads, and break mode draws a
         * cross over the icon.
         */
        private static void drawPlaneIcon(final GuiGraphics g, final int x, final int y, final Axis a, final int color, final boolean crossed) {
            // Flat, low-poly plane icons: no 3D cube silhouette, just one clear plane.
            if (a == Axis.Y) { // horizontal rhombus/quad
                drawLine(g, x + 2, y + 8, x + 11, y + 3, color);
                drawLine(g, x + 11, y + 3, x + 20, y + 8, color);
                drawLine(g, x + 20, y + 8, x + 11, y + 13, color);
                drawLine(g, x + 11, y + 13, x + 2, y + 8, color);
            } else if (a == Axis.X) { // vertical plane facing X
                drawLine(g, x + 6, y + 1, x + 16, y + 5, color);
                drawLine(g, x + 16, y + 5, x + 16, y + 17, color);
                drawLine(g, x + 16, y + 17, x + 6, y + 13, color);
                drawLine(g, x + 6, y + 13, x + 6, y + 1, color);
            } else { // Z, vertical plane facing Z
                drawLine(g, x + 4, y + 5, x + 14, y + 1, color);
                drawLine(g, x + 14, y + 1, x + 14, y + 13, color);
                drawLine(g, x + 14, y + 13, x + 4, y + 17, color);
                drawLine(g, x + 4, y + 17, x + 4, y + 5, color);
            }

            if (crossed) {
                drawLine(g, x + 2, y + 2, x + 19, y + 17, color);
                drawLine(g, x + 19, y + 2, x + 2, y + 17, color);
            }
        }


        /**
         * The two overlapping fills form a cross with 2-pixel notches, and the border lines stop
         * short of the corners, which gives a rounded look.
         */
        private static void drawSoftPanel(final GuiGraphics g, final int x, final int y, final int w, final int h, final int fill, final int border) {
            g.fill(x + 2, y, x + w - 2, y + h, fill);
            g.fill(x, y + 2, x + w, y + h - 2, fill);
            g.fill(x + 2, y, x + w - 2, y + 1, border);
            g.fill(x + 2, y + h - 1, x + w - 2, y + h, border);
            g.fill(x, y + 2, x + 1, y + h - 2, border);
            g.fill(x + w - 1, y + 2, x + w, y + h - 2, border);
        }

        private static void drawRectOutline(final GuiGraphics g, final int x, final int y, final int w, final int h, final int color) {
            g.fill(x, y, x + w, y + 1, color);
            g.fill(x, y + h - 1, x + w, y + h, color);
            g.fill(x, y, x + 1, y + h, color);
            g.fill(x + w - 1, y, x + w, y + h, color);
        }

        /**
         * Integer Bresenham line that plots both endpoints as 1-pixel fills. From (0,0) to (3,1)
         * it plots (0,0), (1,0), (2,1) and (3,1).
         */
        private static void drawLine(final GuiGraphics g, int x1, int y1, final int x2, final int y2, final int color) {
            int dx = Math.abs(x2 - x1);
            int sx = x1 < x2 ? 1 : -1;
            int dy = -Math.abs(y2 - y1);
            int sy = y1 < y2 ? 1 : -1;
            int err = dx + dy;
            while (true) {
                g.fill(x1, y1, x1 + 1, y1 + 1, color);
                if (x1 == x2 && y1 == y2) break;
                int e2 = 2 * err;
                // err trades the x and y error terms, so each step advances x, y or both until the
                // end point is reached.
                if (e2 >= dy) { err += dy; x1 += sx; }
                if (e2 <= dx) { err += dx; y1 += sy; }
            }
        }
    }
}
