// Stand-in for Forge's InputEvent, holding only what the mod and the stand-in client call.
package net.minecraftforge.client.event;

import net.minecraft.world.InteractionHand;
import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    public static class InteractionKeyMappingTriggered extends InputEvent {
        private final boolean attack;
        private final InteractionHand hand;
        private boolean swingHand = true;

        public InteractionKeyMappingTriggered(boolean attack, InteractionHand hand) {
            this.attack = attack;
            this.hand = hand;
        }

        public boolean isAttack() {
            return attack;
        }

        /**
         * True for every non-attack event; Forge's also tells pick-block apart, where both are
         * false.
         */
        public boolean isUseItem() {
            return !attack;
        }

        public InteractionHand getHand() {
            return hand;
        }

        public boolean shouldSwingHand() {
            return swingHand;
        }

        public void setSwingHand(boolean swingHand) {
            this.swingHand = swingHand;
        }
    }
}
