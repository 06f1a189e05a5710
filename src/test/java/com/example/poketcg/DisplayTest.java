/*
 * Exercises the display stand, the wall frame and the binder dye recipe in the test world: placing
 * blocks from items, right-clicking with held stacks, breaking blocks and rendering through the
 * block entity renderer. place() builds a placement context for a face and position, use() puts a
 * stack in dev's main hand and calls the block state's use, and count() totals one item over
 * inventory slots 0-36. depth() records rendered vertices through a proxy to measure how far the
 * card sits from the block centre along its facing.
 */
package com.example.poketcg;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.example.poketcg.client.CardArtCache;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.registries.ForgeRegistries;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class DisplayTest extends TestHost {
    InteractionResult place(Item item, Direction face, BlockPos pos) {
        // dev is the placer, so the block's facing comes from dev's yaw at the time of the call.
        return ((BlockItem) item).m_40576_(new BlockPlaceContext(new UseOnContext(dev, InteractionHand.MAIN_HAND, new BlockHitResult(face, pos))));
    }
    InteractionResult use(BlockPos pos, ItemStack held) {
        hold(held);
        return dev.m_9236_().m_8055_(pos).m_60664_(dev.m_9236_(), dev, InteractionHand.MAIN_HAND, new BlockHitResult(Direction.UP, pos));
    }
    DisplayStandEntity entity(BlockPos pos) { return (DisplayStandEntity) dev.m_9236_().m_7702_(pos); }
    int count(Item item) {
        int n = 0;
        for (int i = 0; i < 37; i++) if (dev.m_150109_().m_8020_(i).m_41720_() == item) n += dev.m_150109_().m_8020_(i).m_41613_();
        return n;
    }
    static List<Float> depth(BlockPos pos, Direction facing, Level level) {
        List<Float> out = new ArrayList<>();
        // The dynamic proxy returns itself from every call so chained vertex calls keep working;
        // only m_252986_ is read, its first argument as the matrix and the next three as x, y, z.
        VertexConsumer c = (VertexConsumer) Proxy.newProxyInstance(VertexConsumer.class.getClassLoader(), new Class<?>[] {VertexConsumer.class},
                (p, m, a) -> {
                    if (m.getName().equals("m_252986_")) {
                        Vector3f v = ((Matrix4f) a[0]).transformPosition((float) a[1], (float) a[2], (float) a[3], new Vector3f());
                        // Offset from the block centre projected on the facing, e.g. a vertex at z
                        // 0.455 facing north (z -1) gives (0.455 - 0.5) × -1 = 0.045.
                        out.add((v.x - .5f) * facing.x + (v.z - .5f) * facing.z);
                    }
                    return p;
                });
        // Every render type is sent to the same proxy, so all vertices land in one list.
        mc().m_167982_().m_112267_(level.m_7702_(pos), 0, new PoseStack(), t -> c);
        return out;
    }
    static boolean all(List<Float> values, float min, float max) {
        // An empty list fails, so a stand that rendered nothing can never pass; both bounds are
        // exclusive.
        return !values.isEmpty() && values.stream().allMatch(v -> v > min && v < max);
    }

    /** J21: the stand faces the placer, shows one card, swaps, gives it back, drops it when broken, renders the art its way. */
    @Test void displayStand() {
        Level level = dev.m_9236_();
        Item a = ModItems.card("baseset", 1), b = ModItems.card("baseset", 2), stand = ModItems.DISPLAY_STAND.get();
        BlockPos north = new BlockPos(0, 64, 2), east = new BlockPos(-2, 64, 0);
        place(stand, Direction.UP, north);
        // The first stand, placed at the starting yaw, faces NORTH; turning to yaw 90 makes the
        // second one face EAST.
        dev.m_146922_(90);
        place(stand, Direction.UP, east);
        assertEquals(Direction.NORTH, level.m_8055_(north).m_61143_(DisplayStandBlock.FACING));
        assertEquals(Direction.EAST, level.m_8055_(east).m_61143_(DisplayStandBlock.FACING));
        // A pack is not a card, so the stand passes and takes nothing.
        assertEquals(InteractionResult.PASS, use(north, new ItemStack(ModItems.PACKS.get("baseset").get())));
        // From a held stack of 3 the stand keeps one card and 2 stay with the player.
        use(north, new ItemStack(a, 3));
        assertEquals(2, count(a));
        assertEquals(1, entity(north).card().m_41613_());
        // Using a different card swaps it in; afterwards exactly one a remains in the inventory.
        use(north, new ItemStack(b));
        assertSame(b, entity(north).displayItem());
        assertEquals(1, count(a));
        // An empty hand takes the card back, and an empty stand renders no vertices.
        use(north, ItemStack.f_41583_);
        assertFalse(entity(north).hasCard());
        assertEquals(1, count(b));
        assertTrue(depth(north, Direction.NORTH, level).isEmpty());
        use(north, new ItemStack(a));
        use(east, new ItemStack(b));
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        // Exactly one buffer, textured with a's art from CardArtCache, receives 4 vertices: a
        // single quad.
        mc().m_167982_().m_112267_(entity(north), 0, new PoseStack(), buffers);
        assertEquals(CardArtCache.get(ForgeRegistries.ITEMS.getKey(a), false).texture(), buffers.buffers.get(0).texture);
        assertEquals(4, buffers.buffers.get(0).vertices);
        // Both stands place the card 0.04-0.05 in front of centre along their own facing, so
        // rendering rotates with FACING.
        assertTrue(all(depth(north, Direction.NORTH, level), .04f, .05f));
        assertTrue(all(depth(east, Direction.EAST, level), .04f, .05f));
        // Breaking the stand, even with the drop flag false, still drops the displayed card as an
        // item entity.
        level.m_46961_(north, false);
        assertTrue(level.m_8055_(north).m_60795_());
        assertSame(a, ((ItemEntity) level.entities.get(0)).m_32055_().m_41720_());
    }

    /** J22: the frame hangs only on the side of a sturdy block, holds a card, and drops it when the wall goes. */
    @Test void wallFrame() {
        Level level = dev.m_9236_();
        Item frame = ModItems.WALL_FRAME.get(), a = ModItems.card("baseset", 1), b = ModItems.card("baseset", 2);
        BlockPos wall = new BlockPos(0, 64, 0), pos = new BlockPos(1, 64, 0);
        // A plain solid block stands in as the wall the frame attaches to.
        level.m_7731_(wall, new Block(BlockBehaviour.Properties.m_284310_()).m_49966_(), 3);
        // Top and bottom faces of the wall fail, and so does a side face at a position with no
        // block.
        assertEquals(InteractionResult.FAIL, place(frame, Direction.UP, wall));
        assertEquals(InteractionResult.FAIL, place(frame, Direction.DOWN, wall));
        assertEquals(InteractionResult.FAIL, place(frame, Direction.EAST, new BlockPos(5, 64, 5)));
        // Clicking the wall's east face puts the frame one block east, facing EAST.
        place(frame, Direction.EAST, wall);
        assertEquals(Direction.EAST, level.m_8055_(pos).m_61143_(CardWallFrameBlock.FACING));
        use(pos, new ItemStack(a, 2));
        use(pos, new ItemStack(b));
        assertSame(b, entity(pos).displayItem());
        assertEquals(1, count(a));
        // The frame's card renders 0.42-0.44 behind centre, close against the wall.
        assertTrue(all(depth(pos, Direction.EAST, level), -.44f, -.42f));
        // Removing the wall removes the frame too, and its card b drops.
        level.m_46961_(wall, false);
        assertTrue(level.m_8055_(pos).m_60795_());
        assertSame(b, ((ItemEntity) level.entities.get(0)).m_32055_().m_41720_());
    }

    /** J14: the registered binder_dye recipe turns binder + red dye into the red binder with the same cards; other grids fail. */
    @Test void recolourBinder() throws Exception {
        // The recipe is built from the resource JSON through the registered serializer, so the
        // data file is covered as well.
        var json = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream("/data/poketcg/recipes/binder_dye.json"))).getAsJsonObject();
        BinderDyeRecipe recipe = ModRecipes.BINDER_DYE.get().m_6729_(new ResourceLocation("poketcg", "binder_dye"), json);
        ItemStack binder = new ItemStack(ModItems.CARD_BINDER.get()), red = new ItemStack(new DyeItem(DyeColor.RED, new Item.Properties()));
        // Slot 3 of the binder holds 2 cards before crafting; the output must carry them
        // unchanged.
        new CardBinderInventory(binder).setStackInSlot(3, new ItemStack(ModItems.card("baseset", 4), 2));
        TransientCraftingContainer grid = new TransientCraftingContainer(null, 3, 3);
        grid.m_6836_(0, binder);
        grid.m_6836_(4, red);
        assertTrue(recipe.matches(grid, dev.m_9236_()));
        ItemStack out = recipe.assemble(grid, null);
        assertSame(ModItems.BINDERS.get(DyeColor.RED).get(), out.m_41720_());
        assertEquals(2, new CardBinderInventory(out).getStackInSlot(3).m_41613_());
        // A second dye, a second binder or a stray card in slot 8 must each fail to match and
        // assemble to an empty stack.
        for (ItemStack extra : List.of(red, binder, new ItemStack(ModItems.card("baseset", 1)))) {
            grid.m_6836_(8, extra);
            assertFalse(recipe.matches(grid, dev.m_9236_()));
            assertTrue(recipe.assemble(grid, null).m_41619_());
        }
        // With the dye removed, the binder alone no longer matches.
        grid.m_6836_(8, ItemStack.f_41583_);
        grid.m_6836_(4, ItemStack.f_41583_);
        assertFalse(recipe.matches(grid, dev.m_9236_()));
    }
}
