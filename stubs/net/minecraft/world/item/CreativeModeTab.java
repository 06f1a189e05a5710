// Stand-in for Minecraft's net.minecraft.world.item.CreativeModeTab (not the real class): a titled tab whose display items the host fills.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public final class CreativeModeTab {
    private final Component title;
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Builder b) { title = b.title; generator = b.generator; }
    public static Builder builder() { return new Builder(); }
    public Component m_40786_() { return title; }
    /** Fills the tab as the game does when it is shown. */
    public List<ItemStack> m_261235_() {
        // Builds a new list on each call, where Minecraft caches the built contents.
        List<ItemStack> items = new ArrayList<>();
        generator.m_257865_(new ItemDisplayParameters(), item -> items.add(new ItemStack(item)));
        return items;
    }

    public static final class Builder {
        private Component title;
        private DisplayItemsGenerator generator;
        public Builder m_257941_(Component title) { this.title = title; return this; }
        /**
         * The icon supplier is dropped, unlike Minecraft, which keeps it for the tab.
         */
        public Builder m_257737_(Supplier<ItemStack> icon) { return this; }
        public Builder m_257501_(DisplayItemsGenerator generator) { this.generator = generator; return this; }
        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); }
    }
    public record ItemDisplayParameters() {}
    public interface Output { void m_246326_(ItemLike item); }
    public interface DisplayItemsGenerator { void m_257865_(ItemDisplayParameters parameters, Output output); }
}
