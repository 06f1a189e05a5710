/*
 * Shows a pack's cards in a row that deal in face down, flip one at a time as the menu's reveal
 * count grows, and play a longer centred reward effect for cards at HOLO_RARE tier or above.
 * m_181908_ advances the tick counters, and m_7286_ and the draw helpers read them with
 * partialTick to interpolate between ticks. Animation state lives in this screen, while the reveal
 * count, the cards and the new-pull flags come from the menu. A left click on the next face-down
 * card, or on any card once all are shown, cuts running animations short and sends a button id
 * through m_105208_. Drawing and mouse input both go through uiScale: m_88315_ scales the pose,
 * and the input overrides divide mouse positions by it.
 */
package com.example.poketcg.client;

import com.example.poketcg.BaseCardItem;
import com.example.poketcg.CardRarity;
import com.example.poketcg.PackOpeningMenu;
import com.example.poketcg.UiLayout;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class PackOpeningScreen extends AbstractContainerScreen<PackOpeningMenu> {
    /**
     * Computes uiScale from the row width at MIN_CARD_SIZE plus both edge margins (five cards:
     * 5*64 + 4*22 + 48 = 456). It then divides f_96543_ and f_96544_ by that scale, rounding up
     * (427 at scale 2.0 becomes 214). This must happen before super.m_7856_ so that the superclass
     * and all later layout work in the same scaled units that m_88315_ draws with.
     */
    @Override
    protected void m_7856_() {

        this.uiScale = UiLayout.fitScale(
                this.f_96543_, this.f_96544_,
                this.f_97732_.getCardCount()*MIN_CARD_SIZE + (this.f_97732_.getCardCount()-1)*GAP + EDGE_MARGIN*2,
                136
        );

        this.f_96543_ = (int) Math.ceil(this.f_96543_ / this.uiScale);
        this.f_96544_ = (int) Math.ceil(this.f_96544_ / this.uiScale);

        super.m_7856_();
    }

    private static final ResourceLocation CARD_BACK =
            new ResourceLocation("poketcg", "textures/gui/card_back.png");

    /**
     * Card sizes are clamped between these two bounds by cardSize; MIN_CARD_SIZE also sets the
     * width passed to fitScale.
     */
    private static final int MAX_CARD_SIZE = 128;
    private static final int MIN_CARD_SIZE = 64;

    private static final int GAP = 22;

    private static final int EDGE_MARGIN = 24;

    /**
     * All durations are in client ticks; partialTick is added to them to smooth motion between
     * ticks.
     */
    private static final int DEAL_TICKS = 18;
    private static final int DEAL_STAGGER_TICKS = 3;
    private static final int FLIP_TICKS = 32;
    /**
     * Reward length for HOLO_RARE up to SECRET_RARE tier; SECRET_RARE and above get the longer
     * SECRET_REWARD_TICKS.
     */
    private static final int ULTRA_REWARD_TICKS = 64;
    private static final int SECRET_REWARD_TICKS = 82;

    /**
     * Counts ticks since the screen opened and drives the staggered deal-in.
     */
    private int screenTicks = 0;
    /**
     * Last reveal count seen, so a rise in the menu's count is noticed once and starts exactly one
     * flip.
     */
    private int lastRevealCount = 0;
    private int flipTicksRemaining = 0;
    /**
     * A reward waits here while its card flips, and moves to rewardTicksRemaining when the flip
     * ends.
     */
    private int pendingRewardTicks = 0;
    private int rewardTicksRemaining = 0;
    private int rewardTotalTicks = 0;
    /**
     * Index of the card getting the reward effect; -1 means none.
     */
    private int rewardCardIndex = -1;

    public PackOpeningScreen(PackOpeningMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // Sized for a row at MAX_CARD_SIZE; for five cards that is 5*128 + 4*22 = 728 by 128.
        this.f_97726_ = menu.getCardCount() * MAX_CARD_SIZE + (menu.getCardCount() - 1) * GAP;
        this.f_97727_ = MAX_CARD_SIZE;
        this.f_97731_ = 10000;
        this.f_97729_ = 10000;
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
        screenTicks++;

        // If the count jumps by more than one between ticks, only the last newly revealed card
        // flips and can earn a reward.
        int reveal = this.f_97732_.getRevealCount();
        if (reveal > this.lastRevealCount) {
            this.lastRevealCount = reveal;
            this.flipTicksRemaining = FLIP_TICKS;
            this.rewardTicksRemaining = 0;
            this.pendingRewardTicks = 0;
            this.rewardCardIndex = reveal - 1;

            ItemStack revealed = this.f_97732_.getCard(this.rewardCardIndex);
            if (revealed.m_41720_() instanceof BaseCardItem card
                    && card.getRarity().tier() >= CardRarity.HOLO_RARE.tier()) {
                // A HOLO_RARE card gets 64 reward ticks and a SECRET_RARE card gets 82; they start
                // only after its 32 flip ticks run out.
                this.pendingRewardTicks = card.getRarity().tier() >= CardRarity.SECRET_RARE.tier()
                        ? SECRET_REWARD_TICKS
                        : ULTRA_REWARD_TICKS;
            }

            playRevealSound(this.rewardCardIndex);
        }

        // The reward countdown runs only once the flip is over, so the two phases never overlap.
        if (flipTicksRemaining > 0) {
            flipTicksRemaining--;
            if (flipTicksRemaining == 0 && pendingRewardTicks > 0) {
                rewardTotalTicks = pendingRewardTicks;
                rewardTicksRemaining = pendingRewardTicks;
                pendingRewardTicks = 0;
                playBigPullRewardSound(rewardCardIndex);
            }
        } else if (rewardTicksRemaining > 0) {
            rewardTicksRemaining--;
        }
    }

    private void playRevealSound(int cardIndex) {
        if (this.f_96541_ == null || this.f_96541_.f_91074_ == null) {
            return;
        }

        ItemStack stack = this.f_97732_.getCard(cardIndex);
        if (!(stack.m_41720_() instanceof BaseCardItem card)) {
            return;
        }

        // The sound gets richer by tier: two sounds for HOLO_RARE and above, one for RARE, and a
        // quieter, higher-pitched one otherwise.
        if (card.getRarity().tier() >= CardRarity.HOLO_RARE.tier()) {
            this.f_96541_.f_91074_.m_5496_(SoundEvents.f_12275_, 0.90F, 1.12F);
            this.f_96541_.f_91074_.m_5496_(SoundEvents.f_144243_, 0.80F, 1.35F);
        } else if (card.getRarity().tier() >= CardRarity.RARE.tier()) {
            this.f_96541_.f_91074_.m_5496_(SoundEvents.f_144243_, 0.75F, 1.20F);
        } else {
            this.f_96541_.f_91074_.m_5496_(SoundEvents.f_11871_, 0.45F, 1.50F);
        }
    }

    private void playBigPullRewardSound(int cardIndex) {
        if (this.f_96541_ == null || this.f_96541_.f_91074_ == null) {
            return;
        }

        ItemStack stack = this.f_97732_.getCard(cardIndex);
        if (!(stack.m_41720_() instanceof BaseCardItem card)) {
            return;
        }

        this.f_96541_.f_91074_.m_5496_(SoundEvents.f_12275_, 1.00F, 0.92F);
        this.f_96541_.f_91074_.m_5496_(SoundEvents.f_144243_, 1.00F, 1.65F);
        // A SECRET_RARE card adds a third, higher-pitched layer on top of the two sounds every
        // reward plays.
        if (card.getRarity().tier() >= CardRarity.SECRET_RARE.tier()) {
            this.f_96541_.f_91074_.m_5496_(SoundEvents.f_144243_, 1.00F, 1.95F);
        }
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int revealCount = this.f_97732_.getRevealCount();
        int size = cardSize();
        int startX = cardRowStartX(size);
        int y = cardRowY(size);

        // Each card is placed at startX + i*(size+GAP), the same positions isInsideCard tests, but
        // deal scale and lift only change the drawing, not the click area.
        for (int i = 0; i < this.f_97732_.getCardCount(); i++) {
            int x = startX + i * (size + GAP);
            float deal = dealProgress(i, partialTick);
            float dealEased = smootherStep(deal);
            // As the deal eases in, scale grows from 0.86 to 1 and the vertical offset shrinks
            // from 20 to 0.
            float dealScale = 0.86F + 0.14F * dealEased;
            float dealLift = (1.0F - dealEased) * 20.0F;

            if (i < revealCount) {
                boolean newest = i == revealCount - 1;

                // Order of precedence: the newest card while it flips, then the reward card, then
                // a plain front that still has the deal easing applied.
                if (newest && flipTicksRemaining > 0) {
                    drawFlippingCard(graphics, this.f_97732_.getCard(i), x, y, size, partialTick);
                } else if (i == rewardCardIndex && rewardTicksRemaining > 0) {
                    drawRewardCard(graphics, this.f_97732_.getCard(i), x, y, size, partialTick);
                } else {
                    drawFront(graphics, this.f_97732_.getCard(i), x, y, size, dealScale, dealScale, dealLift);
                }
            } else {
                // Unrevealed cards stay face down while they are dealt in.
                drawBack(graphics, x, y, size, dealScale, dealScale, dealLift);
            }
        }
    }

    /**
     * Each card starts 3 ticks after the one before it and takes 18 ticks to arrive. For example,
     * card 2 at screenTicks 10 gives (10 - 6)/18 ≈ 0.22. Negative values clamp to 0, so cards not
     * yet started stay at the smallest scale.
     */
    private float dealProgress(int cardIndex, float partialTick) {
        float elapsed = screenTicks + partialTick - cardIndex * DEAL_STAGGER_TICKS;
        return clamp01(elapsed / (float) DEAL_TICKS);
    }

    private boolean dealAnimationFinished() {
        int lastStart = (this.f_97732_.getCardCount() - 1) * DEAL_STAGGER_TICKS;
        return screenTicks >= lastStart + DEAL_TICKS;
    }

    private void drawFlippingCard(GuiGraphics graphics, ItemStack stack, int x, int y, int size, float partialTick) {
        // Progress runs from 0 to 1 over FLIP_TICKS. smootherStep(0.5) is 0.5, so the back swaps
        // to the front at the halfway tick.
        float remaining = Math.max(0.0F, this.flipTicksRemaining - partialTick);
        float linear = clamp01(1.0F - remaining / (float) FLIP_TICKS);
        float eased = smootherStep(linear);

        // Width follows |cos| and goes 1 → 0 → 1, which looks like a rotation about the vertical
        // axis. At eased 0.25 it is cos(π/4) ≈ 0.71. The lift peaks at -10 at the midpoint.
        float widthScale = Math.abs((float) Math.cos(eased * Math.PI));
        float lift = -(float) Math.sin(eased * Math.PI) * 10.0F;
        float heightScale = 1.0F + (float) Math.sin(eased * Math.PI) * 0.025F;

        // Keeps a sliver of the card visible at the edge-on moment instead of letting it collapse
        // to zero width.
        if (widthScale < 0.025F) {
            widthScale = 0.025F;
        }

        if (eased < 0.5F) {
            drawBack(graphics, x, y, size, widthScale, heightScale, lift);
        } else {
            drawFront(graphics, stack, x, y, size, widthScale, heightScale, lift);
        }
    }

    private void drawRewardCard(GuiGraphics graphics, ItemStack stack, int x, int y, int size, float partialTick) {
        if (!(stack.m_41720_() instanceof BaseCardItem card)) {
            drawFront(graphics, stack, x, y, size, 1.0F, 1.0F, 0.0F);
            return;
        }

        // The Math.max(1, ...) guard avoids dividing by zero when rewardTotalTicks is 0.
        float remaining = Math.max(0.0F, this.rewardTicksRemaining - partialTick);
        float progress = clamp01(1.0F - remaining / Math.max(1.0F, this.rewardTotalTicks));
        // hold ramps up over the first 22% of progress, stays at 1, and ramps down over the last
        // 22%. Over 64 ticks that is about 14 ticks each way. Every effect below scales with hold.
        float intro = smootherStep(clamp01(progress / 0.22F));
        float outro = 1.0F - smootherStep(clamp01((progress - 0.78F) / 0.22F));

        float hold = Math.min(intro, outro);

        // The card glides from its row slot toward the middle of the f_96543_ by f_96544_ area as
        // hold approaches 1.
        float targetX = this.f_96543_ / 2.0F - size / 2.0F;
        float targetY = this.f_96544_ / 2.0F - size / 2.0F;

        float drawX = x + (targetX - x) * hold;
        float drawY = y + (targetY - y) * hold;
        int tier = card.getRarity().tier();
        float baseBoost = tier >= CardRarity.SECRET_RARE.tier() ? 1.42F : 1.32F;
        // The sine of progress*8π completes four cycles, so the card pulses ±3.5% four times over
        // the reward.
        float pulse = 1.0F + 0.035F * (float) Math.sin(progress * Math.PI * 8.0D);
        float scale = 1.0F + (baseBoost - 1.0F) * hold;
        scale *= 1.0F + (pulse - 1.0F) * hold;

        int cx = Math.round(drawX + size / 2.0F);
        int cy = Math.round(drawY + size / 2.0F);
        int rayCount = tier >= CardRarity.SECRET_RARE.tier() ? 28 : 22;
        float rayPhase = progress * 0.55F;

        // Each ray is a dotted line of 2x2 fills placed every 3 steps from the inner radius to the
        // outer one. The colour packs alpha into the top byte; at full hold, alpha falls from 120
        // to 78 as progress goes from 0 to 1.
        for (int i = 0; i < rayCount; i++) {
            double angle = i * (Math.PI * 2.0D / rayCount) + rayPhase;
            float wave = 0.75F + 0.25F * (float) Math.sin(progress * Math.PI * 5.0D + i * 1.7F);
            int inner = Math.round(size * (0.50F + 0.04F * wave) * hold);
            int outer = Math.round(size * (0.95F + 0.30F * wave) * hold);
            int x1 = cx + (int) (Math.cos(angle) * inner);
            int y1 = cy + (int) (Math.sin(angle) * inner);
            int x2 = cx + (int) (Math.cos(angle) * outer);
            int y2 = cy + (int) (Math.sin(angle) * outer);
            int steps = Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1));
            if (steps > 0) {
                int alpha = Math.round(120.0F * hold * (1.0F - progress * 0.35F));
                int color = (alpha << 24) | 0xFFD55A;
                for (int j = 0; j <= steps; j += 3) {
                    int px = x1 + (x2 - x1) * j / steps;
                    int py = y1 + (y2 - y1) * j / steps;
                    graphics.m_280509_(px, py, px + 2, py + 2, color);
                }
            }
        }

        int maxPad = Math.round(size * 0.33F * hold);
        // Layers are drawn largest first, so smaller, more opaque ones sit on top. At hold 1,
        // layer 5 uses pad maxPad and alpha 18, and layer 1 uses pad maxPad/5 and alpha 46.
        for (int layer = 5; layer >= 1; layer--) {
            int pad = maxPad * layer / 5;
            int alpha = Math.round((18 + (5 - layer) * 7) * hold);
            int rgb = layer % 2 == 0 ? 0xFFE66B : 0xFFC53D;
            graphics.m_280509_(cx - size / 2 - pad, cy - size / 2 - pad, cx + size / 2 + pad, cy + size / 2 + pad, (alpha << 24) | rgb);
        }

        int[] rainbow = {0xFFFFD85A, 0xFFFF72C6, 0xFF7FDBFF, 0xFFB58CFF, 0xFF7CFFB2, 0xFFFF9A61, 0xFFFFFFFF};
        int sparkleCount = tier >= CardRarity.SECRET_RARE.tier() ? 24 : 18;
        for (int i = 0; i < sparkleCount; i++) {
            // Sparkles orbit on an ellipse squashed to 0.72 of its height, and each takes the next
            // of the seven rainbow colours in turn.
            double angle = progress * Math.PI * 2.7D + i * (Math.PI * 2.0D / sparkleCount);
            double radius = size * (0.62D + 0.34D * hold) + size * 0.08D * Math.sin(progress * Math.PI * 4.0D + i * 0.83D);
            int sx = cx + (int) (Math.cos(angle) * radius);
            int sy = cy + (int) (Math.sin(angle) * radius * 0.72D);
            float twinkle = Math.abs((float) Math.sin(progress * Math.PI * 10.0D + i * 1.31D));
            int arm = 1 + (int) (twinkle * 4.0F * hold);
            int rgb = rainbow[i % rainbow.length];
            int alpha = Math.round(235.0F * hold * (0.45F + twinkle * 0.55F));
            // Masking with 0xFFFFFF drops the rainbow entry's own alpha so that the computed
            // twinkle alpha takes effect.
            int color = (alpha << 24) | (rgb & 0xFFFFFF);
            graphics.m_280509_(sx - arm, sy, sx + arm + 1, sy + 2, color);
            graphics.m_280509_(sx, sy - arm, sx + 2, sy + arm + 1, color);
        }

        // The card is drawn last so it sits over its rays, glow and sparkles.
        drawFront(graphics, stack, Math.round(drawX), Math.round(drawY), size, scale, scale, -8.0F * hold);
    }

    private void drawBack(GuiGraphics graphics, int x, int y, int size, float scaleX, float scaleY, float lift) {
        graphics.m_280168_().m_85836_();
        // Translating to the card centre before scaling makes the scaling act around the centre,
        // so a narrowed card stays centred in its slot.
        graphics.m_280168_().m_252880_(x + size / 2.0F, y + size / 2.0F + lift, 120.0F);
        graphics.m_280168_().m_85841_(scaleX, scaleY, 1.0F);
        graphics.m_280411_(CARD_BACK, -size / 2, -size / 2, size, size, 0.0F, 0.0F, 256, 256, 256, 256);
        graphics.m_280168_().m_85849_();
    }

    private void drawFront(GuiGraphics graphics, ItemStack stack, int x, int y, int size, float scaleX, float scaleY, float lift) {
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(x + size / 2.0F, y + size / 2.0F + lift, 120.0F);
        graphics.m_280168_().m_85841_(scaleX, scaleY, 1.0F);
        // The item is drawn at -8,-8 as a 16-unit square, so scaling by size/16 makes it fill the
        // card. A 128 card gives a scale of 8.
        float itemScale = size / 16.0F;
        graphics.m_280168_().m_85841_(itemScale, itemScale, 1.0F);
        graphics.m_280480_(stack, -8, -8);
        graphics.m_280168_().m_85849_();
    }

    /**
     * The size is limited by the width per card after margins and gaps, and by f_96544_ minus 72,
     * then clamped to 64..128. With f_96543_ 500, f_96544_ 300 and five cards: (500 - 48 - 88)/5 =
     * 72, then min(72, 228) = 72.
     */
    private int cardSize() {
        int widthAvailable = this.f_96543_ - EDGE_MARGIN * 2 - GAP * (this.f_97732_.getCardCount() - 1);
        int byWidth = widthAvailable / this.f_97732_.getCardCount();
        int byHeight = Math.max(MIN_CARD_SIZE, this.f_96544_ - 72);
        return Math.max(MIN_CARD_SIZE, Math.min(MAX_CARD_SIZE, Math.min(byWidth, byHeight)));
    }

    private int cardRowStartX(int size) {
        int total = this.f_97732_.getCardCount() * size + (this.f_97732_.getCardCount() - 1) * GAP;
        return (this.f_96543_ - total) / 2;
    }

    private int cardRowY(int size) {
        return (this.f_96544_ - size) / 2;
    }

    /**
     * Uses half-open bounds over the undeformed slot, so the click areas of neighbouring cards
     * never overlap across the GAP.
     */
    private boolean isInsideCard(double mouseX, double mouseY, int cardIndex) {
        int size = cardSize();
        int x = cardRowStartX(size) + cardIndex * (size + GAP);
        int y = cardRowY(size);
        return mouseX >= x && mouseX < x + size && mouseY >= y && mouseY < y + size;
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // Draws no title or inventory labels.
    }

    private boolean mouseClickedScaled(double mouseX, double mouseY, int button) {
        // Anything other than button 0, or no f_96541_ or f_91072_, falls through to the
        // superclass handling.
        if (button != 0 || this.f_96541_ == null || this.f_96541_.f_91072_ == null) {
            return super.m_6375_(mouseX, mouseY, button);
        }

        int reveal = this.f_97732_.getRevealCount();
        // While cards remain, only the next face-down card responds and sends BUTTON_REVEAL_NEXT.
        // Once all are revealed, any card sends BUTTON_FINISH.
        if (reveal < this.f_97732_.getCardCount()) {
            if (isInsideCard(mouseX, mouseY, reveal)) {
                // Cleared before sending, so a click during a flip or reward ends it at once, and
                // the next rise in the reveal count starts a fresh flip.
                skipActiveAnimations();
                this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, PackOpeningMenu.BUTTON_REVEAL_NEXT);
                return true;
            }
        } else {
            for (int i = 0; i < this.f_97732_.getCardCount(); i++) {
                if (isInsideCard(mouseX, mouseY, i)) {
                    skipActiveAnimations();
                    this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, PackOpeningMenu.BUTTON_FINISH);
                    return true;
                }
            }
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    private void skipActiveAnimations() {
        this.flipTicksRemaining = 0;
        this.pendingRewardTicks = 0;
        this.rewardTicksRemaining = 0;
        this.rewardTotalTicks = 0;
        // -1 matches no card index, which turns off the reward branch in m_7286_.
        this.rewardCardIndex = -1;
    }

    private void renderScaled(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        int size = cardSize();
        // The "NEW" label is held back on the newest card while its flip or reward plays, so it
        // does not sit over the moving card. The z-translate of 500 lifts it above cards drawn at
        // 120.
        for (int i = 0; i < this.f_97732_.getRevealCount(); i++) {
            if (!this.f_97732_.isNewPull(i)) {
                continue;
            }

            if (i == this.f_97732_.getRevealCount() - 1 && (flipTicksRemaining > 0 || rewardTicksRemaining > 0)) {
                continue;
            }

            graphics.m_280168_().m_85836_();
            graphics.m_280168_().m_252880_(0.0F, 0.0F, 500.0F);
            graphics.m_280137_(this.f_96547_, "NEW", cardRowStartX(size) + i * (size + GAP) + size / 2, cardRowY(size) + size + 6, 0xFF7CFFB2);
            graphics.m_280168_().m_85849_();
        }
    }

    private static float smootherStep(float value) {
        value = clamp01(value);
        // 6x⁵ - 15x⁴ + 10x³ runs from 0 to 1 with zero slope at both ends, and gives exactly 0.5
        // at 0.5.
        return value * value * value * (value * (value * 6.0F - 15.0F) + 10.0F);
    }

    private static float clamp01(float value) {
        return Math.max(0.0F, Math.min(1.0F, value));
    }

    private float uiScale = 1.0F;

    /**
     * Mouse positions are divided by uiScale so they match the scaled layout used when drawing.
     */
    @Override
    public boolean m_6375_(double x, double y, int button) {
        return this.mouseClickedScaled(x / uiScale, y / uiScale, button);
    }

    @Override
    public boolean m_6348_(double x, double y, int button) {
        return super.m_6348_(x / uiScale, y / uiScale, button);
    }

    @Override
    public boolean m_7979_(double x, double y, int button, double dx, double dy) {
        // Drag deltas are divided as well, so a drag covers the same scaled distance as the
        // pointer.
        return super.m_7979_(x / uiScale, y / uiScale, button, dx / uiScale, dy / uiScale);
    }

    @Override
    public boolean m_6050_(double x, double y, double delta) {
        return super.m_6050_(x / uiScale, y / uiScale, delta);
    }

    @Override
    public void m_88315_(GuiGraphics g, int x, int y, float partial) {
        g.m_280168_().m_85836_();
        // The finally block makes sure m_85849_ runs after m_85836_ even if drawing throws.
        try {
            g.m_280168_().m_85841_(uiScale, uiScale, 1F);
            this.renderScaled(g, (int) (x / uiScale), (int) (y / uiScale), partial);
            g.m_280262_();
        } finally {
            g.m_280168_().m_85849_();
        }
    }
}
