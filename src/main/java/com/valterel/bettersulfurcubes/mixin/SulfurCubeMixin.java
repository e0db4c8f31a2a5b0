/*
 * Extends the sulfur cube mob through Mixin injections so that the item in its body slot gives it
 * extra behavior. Container blocks turn the cube into a chest, barrel, crafting table or furnace,
 * and TNT makes it ignitable. Potent sulfur lets it grow. Dye and phantom membrane recolor it.
 * Most player actions arrive through several HEAD handlers on mobInteract, and the first one to
 * set a return value ends the call for the handlers after it and for the vanilla code. The
 * per-cube inventory and furnace state live in two unique fields that are created lazily,
 * persisted through both the entity save data and the bucket data, and nulled whenever the cube is
 * bucketed, sheared or killed. The merge count, dye color, transparency, fuse and furnace glow
 * travel as synced entity data defined in the static block.
 */
package com.valterel.bettersulfurcubes.mixin;

import com.valterel.bettersulfurcubes.blocks.InvisibleTntBlock;
import com.valterel.bettersulfurcubes.entity.DyeColorData;
import com.valterel.bettersulfurcubes.entity.EnlargedData;
import com.valterel.bettersulfurcubes.entity.FurnaceLitData;
import com.valterel.bettersulfurcubes.entity.FurnaceState;
import com.valterel.bettersulfurcubes.entity.IEnlargedCube;
import com.valterel.bettersulfurcubes.entity.TntFuseData;
import com.valterel.bettersulfurcubes.entity.TransparentData;
import com.valterel.bettersulfurcubes.items.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.SulfurCubeArchetype;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.cubemob.SulfurCube;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Implements;
import org.spongepowered.asm.mixin.Interface;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The Implements annotation makes the target class implement Container, with each method whose
 * name starts with container$ becoming the interface method of the same name without the prefix.
 */
@Mixin(SulfurCube.class)
@Implements(@Interface(iface = Container.class, prefix = "container$"))
public class SulfurCubeMixin {

    @Shadow private int pickupTimer;

    // Chest inventory (lazy-init)
    @Unique private SimpleContainer chestCubes$inventory = null;

    /**
     * Cooking progress and fuel time for furnace, blast furnace and smoker cubes; it is created on
     * first use by the menu or the tick and is also handed to the furnace menus as their data.
     */
    @Unique private FurnaceState chestCubes$furnaceState = null;

    // Register the synced data slots on the cube class
    static {
        // These statics join the cube class's own static initializer, so the data ids are assigned
        // before any cube instance defines its synched data; other handlers still check each id
        // for null and skip their work when it is unset.
        TntFuseData.FUSE = SynchedEntityData.defineId(SulfurCube.class, EntityDataSerializers.INT);
        DyeColorData.COLOR = SynchedEntityData.defineId(SulfurCube.class, EntityDataSerializers.INT);
        FurnaceLitData.LIT = SynchedEntityData.defineId(SulfurCube.class, EntityDataSerializers.BOOLEAN);
        TransparentData.TRANSPARENT = SynchedEntityData.defineId(SulfurCube.class, EntityDataSerializers.BOOLEAN);
        EnlargedData.MERGED_COUNT = SynchedEntityData.defineId(SulfurCube.class, EntityDataSerializers.INT);
    }

    @Inject(method = "defineSynchedData", at = @At("TAIL"))
    private void sulfurCube$defineSynchedData(SynchedEntityData.Builder builder, CallbackInfo ci) {
        // Defaults: fuse 0 means not counting down, color -1 means undyed, merge count 0 means a
        // normal-sized cube; save and bucket code writes a key only when the value differs from
        // these defaults.
        builder.define(TntFuseData.FUSE, 0);
        builder.define(DyeColorData.COLOR, -1);
        builder.define(FurnaceLitData.LIT, false);
        builder.define(TransparentData.TRANSPARENT, false);
        builder.define(EnlargedData.MERGED_COUNT, 0);
    }

    // Capture the player's facing direction when an enlarged cube is about to be bucketed.
    @Inject(method = "mobInteract", at = @At("HEAD"))
    private void enlarged$capturePlayerFacing(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        // This handler only records state and cannot cancel, so it has no effect on which
        // interaction wins; it runs only for an enlarged cube and an empty bucket.
        SulfurCube self = (SulfurCube) (Object) this;
        if (EnlargedData.MERGED_COUNT == null) return;
        int count = self.getEntityData().get(EnlargedData.MERGED_COUNT);
        if (count <= 0) return;
        if (!player.getItemInHand(hand).is(Items.BUCKET)) return;
        // The facing is read back by enlarged$saveToBucket, which stores it in the bucket so that
        // the interior can later be rotated relative to the direction of capture.
        enlarged$captureDir = player.getDirection();
    }

    /**
     * Holds the facing from the latest bucket click on an enlarged cube; it is null otherwise and
     * is reset after each bucket save.
     */
    @Unique
    private Direction enlarged$captureDir = null;

    // Feed potent sulfur to grow the cube, up to four merges, if the new space is free.
    @Inject(method = "mobInteract", at = @At("HEAD"), cancellable = true)
    private void enlarged$feed(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        // Growth needs potent sulfur both in the hand and in the body slot, and it is done only on
        // the server; on the client the handler returns without a value, so the other handlers
        // still run.
        SulfurCube self = (SulfurCube) (Object) this;
        if (!player.getItemInHand(hand).is(Items.POTENT_SULFUR)) return;
        if (!self.getItemBySlot(EquipmentSlot.BODY).is(Items.POTENT_SULFUR)) return;
        if (EnlargedData.MERGED_COUNT == null) return;
        if (!(self.level() instanceof ServerLevel)) return;

        int count = self.getEntityData().get(EnlargedData.MERGED_COUNT);
        // At the cap the interaction is refused with PASS, so the held sulfur is not consumed and
        // no later handler gets the click.
        if (count >= EnlargedData.MAX_MERGES) {
            cir.setReturnValue(InteractionResult.PASS);
            return;
        }
        // The new box is nextSize blocks wide, centred on the cube's block horizontally and rising
        // from its block level; the current box is the region the cube already occupies and is
        // skipped.
        int nextCount = count + 1;
        int nextSize = (int) EnlargedData.exterior(nextCount);
        int nextHalf = EnlargedData.half(nextCount);
        int curSize  = count > 0 ? (int) EnlargedData.exterior(count) : 0;
        int curHalf  = EnlargedData.half(count);
        BlockPos center = self.blockPosition();

        // For instance, with a next size of 5 and a half of 2, x and z run from -2 to 2 and y from
        // 0 to 4, and a single non-air block in that range refuses the growth.
        for (int x = -nextHalf; x < -nextHalf + nextSize; x++)
            for (int y = 0; y < nextSize; y++)
                for (int z = -nextHalf; z < -nextHalf + nextSize; z++) {
                    // The cells of the existing box are exempt because the cube's own interior may
                    // hold blocks. For a first merge curSize is 0, so every cell of the new box is
                    // tested.
                    boolean isOld = count > 0
                            && x >= -curHalf && x < -curHalf + curSize
                            && y >= 0        && y < curSize
                            && z >= -curHalf && z < -curHalf + curSize;
                    if (isOld) continue;
                    if (!self.level().getBlockState(center.offset(x, y, z)).isAir()) {
                        cir.setReturnValue(InteractionResult.PASS);
                        return;
                    }
                }

        // Even a box full of air is refused when another enlarged cube's space, as reported by
        // EnlargedData, overlaps the new one.
        if (EnlargedData.overlapsEnlargedCube(self.level(), center, nextHalf, nextSize, self)) {
            cir.setReturnValue(InteractionResult.PASS);
            return;
        }

        // The count is raised before the dimensions are refreshed, so the recomputed bounding box
        // uses the new size.
        self.getEntityData().set(EnlargedData.MERGED_COUNT, count + 1);
        self.refreshDimensions();
        // Creative players keep their potent sulfur, while everyone else spends one piece per
        // merge.
        if (!player.getAbilities().instabuild) {
            player.getItemInHand(hand).shrink(1);
        }
        cir.setReturnValue(InteractionResult.SUCCESS);
    }

    // Lock the body slot for enlarged cubes: only reset-worthy actions are allowed.
    @Inject(method = "mobInteract", at = @At("HEAD"), cancellable = true)
    private void enlarged$lockBodySlot(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        // Any cube wearing potent sulfur, grown or not, accepts only the listed items; those fall
        // through to the feed, shear, bucket, dye, membrane and water handlers, and anything else
        // ends the interaction with PASS.
        SulfurCube self = (SulfurCube) (Object) this;
        if (!self.getItemBySlot(EquipmentSlot.BODY).is(Items.POTENT_SULFUR)) return;
        ItemStack held = player.getItemInHand(hand);
        if (held.is(Items.POTENT_SULFUR)
                || held.is(Items.SHEARS)
                || held.is(Items.BUCKET)
                || held.get(DataComponents.DYE) != null
                || held.is(Items.PHANTOM_MEMBRANE)
                || held.is(Items.WATER_BUCKET)) {
            return;
        }
        cir.setReturnValue(InteractionResult.PASS);
    }

    // Shearing an enlarged cube drops all merged potent sulfur plus the original piece
    // and removes the cube.
    @Inject(method = "shear", at = @At("HEAD"), cancellable = true)
    private void enlarged$shear(ServerLevel level, SoundSource source, ItemStack shears, CallbackInfo ci) {
        // Only enlarged cubes take this path, and normal cubes fall through to vanilla shearing.
        SulfurCube self = (SulfurCube) (Object) this;
        if (EnlargedData.MERGED_COUNT == null) return;
        int mergeCount = self.getEntityData().get(EnlargedData.MERGED_COUNT);
        if (mergeCount <= 0) return;
        // The drop is the body piece plus one per merge, so a cube merged three times yields four
        // potent sulfur in one stack, and it can be picked up at once.
        ItemEntity drop = self.spawnAtLocation(level, new ItemStack(Items.POTENT_SULFUR, mergeCount + 1));
        if (drop != null) drop.setNoPickUpDelay();
        // The cube is removed instead of being emptied, and cancelling stops the vanilla shear
        // from also running on the discarded entity.
        self.discard();
        ci.cancel();
    }

    // Enlarged cubes take no suffocation damage.
    @Inject(method = "hurtServer", at = @At("HEAD"), cancellable = true)
    public void enlarged$preventSplit(ServerLevel level, DamageSource source, float damage, CallbackInfoReturnable<Boolean> cir) {
        // Returning false from hurtServer cancels the hit, so enlarged cubes that overlap blocks
        // by design are not hurt by being inside a wall.
        SulfurCube self = (SulfurCube) (Object) this;
        if (EnlargedData.MERGED_COUNT == null) return;
        if (self.getEntityData().get(EnlargedData.MERGED_COUNT) <= 0) return;
        if (source.is(DamageTypes.IN_WALL)) {
            cir.setReturnValue(false);
        }
    }

    // Redstone cubes take no suffocation damage.
    @Inject(method = "hurtServer", at = @At("HEAD"), cancellable = true)
    public void redstoneCubes$hurtServer(ServerLevel level, DamageSource source, float damage, CallbackInfoReturnable<Boolean> cir) {
        SulfurCube self = (SulfurCube) (Object) this;
        // Same rule as for enlarged cubes: a cube whose body is a redstone block ignores in-wall
        // damage.
        if (self.getItemBySlot(EquipmentSlot.BODY).is(Items.REDSTONE_BLOCK) && source.is(DamageTypes.IN_WALL)) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "hurtServer", at = @At("HEAD"), cancellable = true)
    public void tnt$hurtServer(ServerLevel level, DamageSource source, float damage, CallbackInfoReturnable<Boolean> cir) {
        SulfurCube self = (SulfurCube) (Object) this;
        // For a TNT body, fire, on-fire, lava and arrow damage count as ignition, and the hit
        // itself is cancelled.
        if (!self.getItemBySlot(EquipmentSlot.BODY).is(Items.TNT)) return;
        boolean isFireDamage = source.is(DamageTypes.IN_FIRE)
                || source.is(DamageTypes.ON_FIRE)
                || source.is(DamageTypes.LAVA)
                || source.is(DamageTypes.ARROW);
        if (isFireDamage) {
            // Ignition happens only while the fuse is 0 or less, so a cube that is already
            // counting down is not ignited again; either way the damage is cancelled.
            if (TntFuseData.FUSE != null && self.getEntityData().get(TntFuseData.FUSE) <= 0) {
                InvisibleTntBlock.igniteCubeAt(level, self.blockPosition());
            }
            cir.setReturnValue(false);
        }
    }

    // A frog attacking an empty cube drops sulfur dust
    @Inject(method = "hurtServer", at = @At("HEAD"))
    public void sulfurCube$frogEat(ServerLevel level, DamageSource source, float damage, CallbackInfoReturnable<Boolean> cir) {
        // This handler is not cancellable: it only adds a side effect to a frog's hit on a cube
        // with an empty body, and then the normal damage handling continues.
        SulfurCube self = (SulfurCube) (Object) this;
        if (!self.getItemBySlot(EquipmentSlot.BODY).isEmpty()) return;
        if (!(source.getEntity() instanceof Frog)) return;
        level.addFreshEntity(new ItemEntity(level, self.getX(), self.getY(), self.getZ(),
                new ItemStack(ModItems.SULFUR_DUST)));
        // Health is forced to 0.5 before vanilla damage handling runs, so the frog's hit is
        // applied to that value.
        self.setHealth(0.5f);
    }

    // Our block items and light-emitting blocks can be swallowed
    @Inject(method = "isSwallowableItem", at = @At("HEAD"), cancellable = true)
    private static void sulfurCube$isSwallowableItem(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        // The listed block items are always swallowable, even when vanilla would reject them.
        if (stack.is(Items.REDSTONE_BLOCK) || stack.is(Items.TNT) || stack.is(Items.CHEST) || stack.is(Items.BARREL) || stack.is(Items.CRAFTING_TABLE) || stack.is(Items.FURNACE) || stack.is(Items.BLAST_FURNACE) || stack.is(Items.SMOKER) || stack.is(Items.POTENT_SULFUR)) {
            cir.setReturnValue(true);
            return;
        }
        // Items without a block map to air, which emits no light, so only light-emitting blocks
        // pass this second check and everything else keeps the vanilla answer.
        Block block = Block.byItem(stack.getItem());
        if (block.defaultBlockState().getLightEmission() > 0) {
            cir.setReturnValue(true);
        }
    }

    // Map each item to a proxy item whose vanilla archetypes we inherit.
    private static final java.util.Map<Item, Item> ARCHETYPE_PROXIES = java.util.Map.ofEntries(
            java.util.Map.entry(Items.REDSTONE_BLOCK,    Items.COBBLESTONE),
            java.util.Map.entry(Items.TNT,               Items.SAND),
            java.util.Map.entry(Items.CHEST,             Items.OAK_PLANKS),
            java.util.Map.entry(Items.BARREL,            Items.OAK_PLANKS),
            java.util.Map.entry(Items.CRAFTING_TABLE,    Items.OAK_PLANKS),
            java.util.Map.entry(Items.FURNACE,           Items.COBBLESTONE),
            java.util.Map.entry(Items.BLAST_FURNACE,     Items.IRON_BLOCK),
            java.util.Map.entry(Items.SMOKER,            Items.COBBLESTONE),
            java.util.Map.entry(Items.POTENT_SULFUR,     Items.IRON_BLOCK)
    );

    // Items in ARCHETYPE_PROXIES and light-emitting blocks get the archetypes of
    // their proxy item.
    @Inject(method = "matchingArchetypes", at = @At("HEAD"), cancellable = true)
    private void modBlocks$matchingArchetypes(
            ItemStack stack,
            CallbackInfoReturnable<List<SulfurCubeArchetype>> cir) {
        // The lookup picks the proxy: the map entry first, then cobblestone for any light-emitting
        // block; with no proxy the vanilla method runs.
        Item proxy = ARCHETYPE_PROXIES.get(stack.getItem());
        if (proxy == null) {
            // Block.byItem yields air for non-block items, whose light emission is 0, so those
            // items keep the vanilla archetypes.
            Block block = Block.byItem(stack.getItem());
            if (block.defaultBlockState().getLightEmission() > 0) {
                proxy = Items.COBBLESTONE; // cobblestone archetypes for light-emitting blocks
            }
        }
        if (proxy == null) return;

        final Item proxyItem = proxy;
        SulfurCube self = (SulfurCube) (Object) this;
        // The result holds every registered archetype whose item list contains the proxy item, in
        // registry order; it is empty if none do, and is returned as a mutable ArrayList.
        var archetypes = self.level().registryAccess()
                .lookupOrThrow(Registries.SULFUR_CUBE_ARCHETYPE)
                .stream()
                .filter(archetype -> archetype.items().stream().anyMatch(item -> item.value() == proxyItem))
                .collect(Collectors.toCollection(ArrayList::new));
        cir.setReturnValue(archetypes);
    }

    @Inject(method = "mobInteract", at = @At("HEAD"), cancellable = true)
    private void tnt$mobInteract(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        SulfurCube self = (SulfurCube) (Object) this;
        // Only an unlit TNT cube reacts; once the fuse is above 0 the click falls through to the
        // other handlers and to vanilla.
        if (!self.getItemBySlot(EquipmentSlot.BODY).is(Items.TNT)) return;
        if (TntFuseData.FUSE != null && self.getEntityData().get(TntFuseData.FUSE) > 0) return;
        ItemStack heldItem = player.getItemInHand(hand);
        boolean isFlintAndSteel = heldItem.is(Items.FLINT_AND_STEEL);
        boolean isFireCharge    = heldItem.is(Items.FIRE_CHARGE);
        if (!isFlintAndSteel && !isFireCharge) return;
        if (!self.level().isClientSide()) {
            // The pitch is randomised between 0.8 and 1.2, and the sound is played with a null
            // player so everyone nearby hears it.
            self.level().playSound(null, self.getX(), self.getY(), self.getZ(),
                    isFlintAndSteel ? SoundEvents.FLINTANDSTEEL_USE : SoundEvents.FIRECHARGE_USE,
                    SoundSource.BLOCKS, 1.0f,
                    self.level().getRandom().nextFloat() * 0.4f + 0.8f);
            // Flint and steel loses one point of durability and a fire charge is consumed, except
            // in creative mode.
            if (!player.isCreative()) {
                if (isFlintAndSteel) heldItem.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
                else                 heldItem.shrink(1);
            }
            InvisibleTntBlock.igniteCubeAt(self.level(), self.blockPosition());
        }
        // SUCCESS is returned on both sides, so the client shows the use even though only the
        // server ignites.
        cir.setReturnValue(InteractionResult.SUCCESS);
    }

    // ===== CHEST / BARREL / CRAFTING TABLE / FURNACES =====

    // Container blocks get the oak wood archetypes.
    @Inject(method = "matchingArchetypes", at = @At("HEAD"), cancellable = true)
    private void chestCubes$matchingArchetypes(ItemStack stack, CallbackInfoReturnable<List<SulfurCubeArchetype>> cir) {
        // Container items are also keys in ARCHETYPE_PROXIES, so which of the two
        // matchingArchetypes handlers supplies their list depends on which one runs first; this
        // one matches archetypes that list oak wood.
        if (!chestCubes$isContainerItem(stack)) return;
        SulfurCube self = (SulfurCube) (Object) this;
        var archetypes = self.level().registryAccess()
                .lookupOrThrow(Registries.SULFUR_CUBE_ARCHETYPE)
                .stream()
                .filter(archetype -> archetype.items().stream().anyMatch(item -> item.value() == Items.OAK_WOOD))
                .collect(Collectors.toCollection(ArrayList::new));
        cir.setReturnValue(archetypes);
    }

    @Inject(method = "mobInteract", at = @At("HEAD"), cancellable = true)
    private void chestCubes$mobInteract(Player player, InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> cir) {
        SulfurCube self = (SulfurCube) (Object) this;
        ItemStack body = self.getItemBySlot(EquipmentSlot.BODY);
        // The rest of this handler applies only while the body is a chest, barrel, crafting table,
        // furnace, blast furnace or smoker.
        if (!chestCubes$isContainerItem(body)) return;
        // Buckets are left to the other handlers
        if (player.getItemInHand(hand).is(Items.BUCKET)) return;

        // Phantom membrane: apply transparent, clear dye
        if (player.getItemInHand(hand).is(Items.PHANTOM_MEMBRANE)) {
            // Transparency and dye exclude each other, so applying the membrane clears any color;
            // the item is consumed only in survival.
            if (!self.level().isClientSide() && TransparentData.TRANSPARENT != null) {
                self.getEntityData().set(TransparentData.TRANSPARENT, true);
                if (DyeColorData.COLOR != null) self.getEntityData().set(DyeColorData.COLOR, -1);
                if (!player.isCreative()) player.getItemInHand(hand).shrink(1);
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
            return;
        }

        // Dye: apply color, clear transparent
        net.minecraft.world.item.DyeColor dyeColor = player.getItemInHand(hand).get(DataComponents.DYE);
        // The stored color is the dye's diffuse texture color as an int, and it replaces
        // transparency.
        if (dyeColor != null) {
            if (!self.level().isClientSide() && DyeColorData.COLOR != null) {
                self.getEntityData().set(DyeColorData.COLOR, dyeColor.getTextureDiffuseColor());
                if (TransparentData.TRANSPARENT != null) self.getEntityData().set(TransparentData.TRANSPARENT, false);
                if (!player.isCreative()) player.getItemInHand(hand).shrink(1);
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
            return;
        }

        // Water bucket: clear effects if any are active
        if (player.getItemInHand(hand).is(Items.WATER_BUCKET)) {
            // Water is used only when there is something to wash off; otherwise the click goes on
            // to the next checks and the handlers after this one.
            boolean hasDye = DyeColorData.COLOR != null && self.getEntityData().get(DyeColorData.COLOR) != -1;
            boolean hasTransparent = TransparentData.TRANSPARENT != null && self.getEntityData().get(TransparentData.TRANSPARENT);
            if (hasDye || hasTransparent) {
                if (!self.level().isClientSide()) {
                    if (DyeColorData.COLOR != null) self.getEntityData().set(DyeColorData.COLOR, -1);
                    if (TransparentData.TRANSPARENT != null) self.getEntityData().set(TransparentData.TRANSPARENT, false);
                    // The water bucket is swapped for an empty one rather than having its count
                    // reduced.
                    if (!player.isCreative()) player.setItemInHand(hand, new ItemStack(Items.BUCKET));
                }
                cir.setReturnValue(InteractionResult.SUCCESS);
                return;
            }
        }

        // Shearing a container cube empties the body slot, drops the body block and every stored
        // stack, then forgets the inventory and furnace state so a new body starts fresh.
        if (player.getItemInHand(hand).is(Items.SHEARS)) {
            if (!self.level().isClientSide()) {
                self.setItemSlot(EquipmentSlot.BODY, ItemStack.EMPTY);
                if (DyeColorData.COLOR != null) self.getEntityData().set(DyeColorData.COLOR, -1);
                if (TransparentData.TRANSPARENT != null) self.getEntityData().set(TransparentData.TRANSPARENT, false);
                // The cube's pickup timer is set to 60 before the body block is dropped at its
                // feet.
                this.pickupTimer = 60;
                // Drop the body item
                chestCubes$dropItem(self, new ItemStack(body.getItem()));
                // Drop stored items
                if (chestCubes$inventory != null) {
                    // Stacks are copied before dropping because the inventory object is discarded
                    // right after; nulling the field also makes its stillValid fail, so any open
                    // menu closes.
                    for (int i = 0; i < chestCubes$inventory.getContainerSize(); i++) {
                        ItemStack stack = chestCubes$inventory.getItem(i);
                        if (!stack.isEmpty()) chestCubes$dropItem(self, stack.copy());
                    }
                    chestCubes$inventory = null;
                }
                // The furnace progress is reset for every container type, whether or not it was
                // used.
                chestCubes$furnaceState = null;
                if (!player.isCreative()) {
                    player.getItemInHand(hand).hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
                }
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
            return;
        }

        // Open the appropriate menu on server
        if (body.is(Items.CRAFTING_TABLE)) {
            // The client answers SUCCESS at once, and the menu is opened only from the server.
            if (self.level().isClientSide()) { cir.setReturnValue(InteractionResult.SUCCESS); return; }
            // If the player is not a server player, no return value is set and the click carries
            // on to the other handlers.
            if (player instanceof net.minecraft.server.level.ServerPlayer sp) {
                sp.openMenu(new net.minecraft.world.SimpleMenuProvider(
                        (id, inv, p) -> new net.minecraft.world.inventory.CraftingMenu(id, inv,
                                net.minecraft.world.inventory.ContainerLevelAccess.create(self.level(), self.blockPosition())) {
                            // There is no crafting table block at the access position, so the menu
                            // stays valid while the cube lives.
                            @Override public boolean stillValid(Player p) { return self.isAlive(); }
                        },
                        net.minecraft.network.chat.Component.translatable("container.crafting")
                ));
                cir.setReturnValue(InteractionResult.SUCCESS);
            }
            return;
        }

        // Every other container type also opens its menu only on the server, with the same client
        // shortcut as the crafting table.
        if (self.level().isClientSide()) { cir.setReturnValue(InteractionResult.SUCCESS); return; }
        if (!(player instanceof net.minecraft.server.level.ServerPlayer sp)) return;

        // The inventory is created on first open with 27 slots for chests and barrels or 3 for the
        // furnace types, fixed by the body item at that moment.
        SimpleContainer inv = chestCubes$getOrCreateInventory(body);

        // The three furnace types share one inventory layout and one FurnaceState, and differ only
        // in menu class and title.
        if (body.is(Items.FURNACE) ||
            body.is(Items.BLAST_FURNACE) ||
            body.is(Items.SMOKER)) {
            // Passing the same FurnaceState object that chestCubes$furnaceTick updates lets the
            // menu's flame and arrow read the live values.
            if (chestCubes$furnaceState == null) chestCubes$furnaceState = new FurnaceState();
            final FurnaceState fs = chestCubes$furnaceState;
            if (body.is(Items.FURNACE)) {
                sp.openMenu(new net.minecraft.world.SimpleMenuProvider(
                        (id, pInv, p) -> new net.minecraft.world.inventory.FurnaceMenu(id, pInv, inv, fs),
                        net.minecraft.network.chat.Component.translatable("container.furnace")
                ));
            } else if (body.is(Items.BLAST_FURNACE)) {
                sp.openMenu(new net.minecraft.world.SimpleMenuProvider(
                        (id, pInv, p) -> new net.minecraft.world.inventory.BlastFurnaceMenu(id, pInv, inv, fs),
                        net.minecraft.network.chat.Component.translatable("container.blast_furnace")
                ));
            } else {
                sp.openMenu(new net.minecraft.world.SimpleMenuProvider(
                        (id, pInv, p) -> new net.minecraft.world.inventory.SmokerMenu(id, pInv, inv, fs),
                        net.minecraft.network.chat.Component.translatable("container.smoker")
                ));
            }
        } else {
            // Chests and barrels both use a three-row chest menu over the 27-slot inventory, and
            // only the title differs.
            sp.openMenu(new net.minecraft.world.SimpleMenuProvider(
                    (id, pInv, p) -> net.minecraft.world.inventory.ChestMenu.threeRows(id, pInv, inv),
                    net.minecraft.network.chat.Component.translatable(
                            body.is(Items.BARREL) ? "container.barrel" : "container.chest")
            ));
        }
        // A server player reaching this point always gets SUCCESS after the menu request.
        cir.setReturnValue(InteractionResult.SUCCESS);
    }

    // ===== DYE TAG =====

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void dye$save(ValueOutput output, CallbackInfo ci) {
        // The undyed value -1 is never written, so undyed cubes carry no DyeColor key.
        if (DyeColorData.COLOR == null) return;
        SulfurCube self = (SulfurCube) (Object) this;
        int color = self.getEntityData().get(DyeColorData.COLOR);
        if (color != -1) {
            output.putInt("DyeColor", color);
        }
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void dye$load(ValueInput input, CallbackInfo ci) {
        if (DyeColorData.COLOR == null) return;
        SulfurCube self = (SulfurCube) (Object) this;
        // A missing key loads as -1, so loading always overwrites the synced color, even for
        // undyed cubes.
        self.getEntityData().set(DyeColorData.COLOR, input.getIntOr("DyeColor", -1));
    }

    @Inject(method = "saveToBucketTag", at = @At("TAIL"))
    private void dye$saveToBucket(ItemStack bucket, CallbackInfo ci) {
        if (DyeColorData.COLOR == null) return;
        SulfurCube self = (SulfurCube) (Object) this;
        int color = self.getEntityData().get(DyeColorData.COLOR);
        if (color == -1) return;
        // The color is merged into the bucket's entity data alongside whatever vanilla and the
        // other bucket handlers write.
        CustomData.update(DataComponents.BUCKET_ENTITY_DATA, bucket,
                tag -> tag.putInt("DyeColor", color));
    }

    @Inject(method = "loadFromBucketTag", at = @At("TAIL"))
    private void dye$loadFromBucket(CompoundTag tag, CallbackInfo ci) {
        if (DyeColorData.COLOR == null) return;
        SulfurCube self = (SulfurCube) (Object) this;
        // A bucket without a color resets the cube to undyed.
        self.getEntityData().set(DyeColorData.COLOR, tag.getIntOr("DyeColor", -1));
    }

    // ===== TRANSPARENT TAG =====

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void transparent$save(ValueOutput output, CallbackInfo ci) {
        // Only a true flag is written, and loading treats a missing key as false.
        if (TransparentData.TRANSPARENT == null) return;
        SulfurCube self = (SulfurCube) (Object) this;
        if (self.getEntityData().get(TransparentData.TRANSPARENT)) {
            output.putBoolean("Transparent", true);
        }
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void transparent$load(ValueInput input, CallbackInfo ci) {
        if (TransparentData.TRANSPARENT == null) return;
        SulfurCube self = (SulfurCube) (Object) this;
        // A missing key loads as false, so the flag is always overwritten on load.
        self.getEntityData().set(TransparentData.TRANSPARENT, input.getBooleanOr("Transparent", false));
    }

    @Inject(method = "saveToBucketTag", at = @At("TAIL"))
    private void transparent$saveToBucket(ItemStack bucket, CallbackInfo ci) {
        // The flag goes into the bucket only when it is set, with the same key as in the entity
        // save.
        if (TransparentData.TRANSPARENT == null) return;
        SulfurCube self = (SulfurCube) (Object) this;
        if (!self.getEntityData().get(TransparentData.TRANSPARENT)) return;
        CustomData.update(DataComponents.BUCKET_ENTITY_DATA, bucket,
                tag -> tag.putBoolean("Transparent", true));
    }

    @Inject(method = "loadFromBucketTag", at = @At("TAIL"))
    private void transparent$loadFromBucket(CompoundTag tag, CallbackInfo ci) {
        if (TransparentData.TRANSPARENT == null) return;
        SulfurCube self = (SulfurCube) (Object) this;
        // A bucket without the flag makes the released cube opaque.
        self.getEntityData().set(TransparentData.TRANSPARENT, tag.getBooleanOr("Transparent", false));
    }

    // ===== CHEST BUCKET PRESERVATION =====

    @Inject(method = "saveToBucketTag", at = @At("TAIL"))
    private void chestCubes$saveToBucket(ItemStack bucket, CallbackInfo ci) {
        // A container cube that was never opened or ticked adds nothing to the bucket.
        if (chestCubes$inventory == null && chestCubes$furnaceState == null) return;
        // Items are written as a list of entries, each holding a slot byte and the codec-encoded
        // stack; empty slots are omitted and stacks that fail to encode are skipped.
        CustomData.update(DataComponents.BUCKET_ENTITY_DATA, bucket, tag -> {
            if (chestCubes$inventory != null) {
                ListTag list = new ListTag();
                for (int i = 0; i < chestCubes$inventory.getContainerSize(); i++) {
                    ItemStack stack = chestCubes$inventory.getItem(i);
                    if (!stack.isEmpty()) {
                        final int slot = i;
                        // Encoding uses ItemStack.CODEC with NbtOps, and the loader decodes with
                        // the same codec.
                        ItemStack.CODEC.encodeStart(NbtOps.INSTANCE, stack).ifSuccess(encoded -> {
                            CompoundTag entry = new CompoundTag();
                            entry.putByte("Slot", (byte) slot);
                            entry.put("Item", encoded);
                            list.add(entry);
                        });
                    }
                }
                // An inventory that is entirely empty writes no ChestCubeItems key.
                if (!list.isEmpty()) tag.put("ChestCubeItems", list);
            }
            if (chestCubes$furnaceState != null) {
                CompoundTag fs = new CompoundTag();
                // The four furnace counters are copied by hand under fixed keys that
                // chestCubes$loadFromBucket reads back.
                fs.putInt("LitTime",      chestCubes$furnaceState.litTime);
                fs.putInt("LitDuration",  chestCubes$furnaceState.litDuration);
                fs.putInt("CookProgress", chestCubes$furnaceState.cookProgress);
                fs.putInt("CookTotal",    chestCubes$furnaceState.cookTotal);
                tag.put("FurnaceState", fs);
            }
        });
        // After bucketing, the entity gives up its inventory; because the custom container's
        // stillValid compares against this field, any menu still open on it closes.
        chestCubes$inventory    = null;
        chestCubes$furnaceState = null;
    }

    @Inject(method = "loadFromBucketTag", at = @At("TAIL"))
    private void chestCubes$loadFromBucket(CompoundTag tag, CallbackInfo ci) {
        SulfurCube self = (SulfurCube) (Object) this;
        tag.getList("ChestCubeItems").ifPresent(list -> {
            // The new inventory is sized from the body item the cube holds when this runs, so a
            // chest bucket gets 27 slots and a furnace bucket gets 3.
            chestCubes$inventory = chestCubes$newInventory(chestCubes$inventorySize(self.getItemBySlot(EquipmentSlot.BODY)));
            for (int i = 0; i < list.size(); i++) {
                list.getCompound(i).ifPresent(entry -> {
                    // The slot byte is read unsigned and defaults to 0; for example a stored byte
                    // of -1 becomes 255, which is at or past the size, so that entry is ignored.
                    int slot = entry.getByteOr("Slot", (byte) 0) & 0xFF;
                    Tag itemTag = entry.get("Item");
                    if (itemTag != null) {
                        ItemStack.CODEC.parse(NbtOps.INSTANCE, itemTag).ifSuccess(stack -> {
                            // Stacks that fail to parse and slots outside the inventory are
                            // skipped without error.
                            if (slot < chestCubes$inventory.getContainerSize()) chestCubes$inventory.setItem(slot, stack);
                        });
                    }
                });
            }
        });
        // The furnace state is restored only when the bucket holds it, and missing fields fall
        // back to 0, except the cook total, which falls back to 200.
        tag.getCompound("FurnaceState").ifPresent(fs -> {
            chestCubes$furnaceState = new FurnaceState();
            chestCubes$furnaceState.litTime      = fs.getIntOr("LitTime",      0);
            chestCubes$furnaceState.litDuration  = fs.getIntOr("LitDuration",  0);
            chestCubes$furnaceState.cookProgress = fs.getIntOr("CookProgress", 0);
            chestCubes$furnaceState.cookTotal    = fs.getIntOr("CookTotal",    200);
        });
    }

    // ===== CHEST SAVE / LOAD NBT =====

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void chestCubes$save(ValueOutput output, CallbackInfo ci) {
        // Only non-empty slots are written, each as a child holding a slot byte and the stack.
        if (chestCubes$inventory != null) {
            ValueOutput.ValueOutputList list = output.childrenList("ChestCubeItems");
            for (int i = 0; i < chestCubes$inventory.getContainerSize(); i++) {
                ItemStack stack = chestCubes$inventory.getItem(i);
                if (!stack.isEmpty()) {
                    ValueOutput entry = list.addChild();
                    entry.putByte("Slot", (byte) i);
                    entry.store("Item", ItemStack.CODEC, stack);
                }
            }
        }
        // The furnace state writes its own fields into a child named FurnaceState, which
        // FurnaceState.load reads back.
        if (chestCubes$furnaceState != null) {
            chestCubes$furnaceState.save(output.child("FurnaceState"));
        }
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void chestCubes$load(ValueInput input, CallbackInfo ci) {
        // A missing or empty list leaves the inventory field unchanged, and it is created only
        // when there is at least one entry.
        ValueInput.ValueInputList list = input.childrenListOrEmpty("ChestCubeItems");
        if (!list.isEmpty()) {
            SulfurCube self = (SulfurCube) (Object) this;
            // As with buckets, the size comes from the body item present at load time, and
            // out-of-range slots are dropped.
            chestCubes$inventory = chestCubes$newInventory(chestCubes$inventorySize(self.getItemBySlot(EquipmentSlot.BODY)));
            list.forEach(entry -> {
                int slot = entry.getByteOr("Slot", (byte) 0) & 0xFF;
                entry.read("Item", ItemStack.CODEC).ifPresent(stack -> {
                    if (slot < chestCubes$inventory.getContainerSize()) chestCubes$inventory.setItem(slot, stack);
                });
            });
        }
        // The furnace state is replaced only when the child is present.
        input.child("FurnaceState").ifPresent(fs ->
            chestCubes$furnaceState = FurnaceState.load(fs)
        );
    }

    // ===== DROP ON DEATH =====

    @Inject(method = "hurtServer", at = @At("RETURN"))
    private void chestCubes$dropOnDeath(ServerLevel level, DamageSource source, float damage,
            CallbackInfoReturnable<Boolean> cir) {
        // This runs after every hurtServer call, but it acts only when the hit left an inventoried
        // cube dead or dying.
        if (chestCubes$inventory == null) return;
        SulfurCube self = (SulfurCube) (Object) this;
        // Living cubes keep their contents; dropping them happens once, on the killing hit.
        if (!self.isDeadOrDying()) return;
        for (int i = 0; i < chestCubes$inventory.getContainerSize(); i++) {
            ItemStack stack = chestCubes$inventory.getItem(i);
            if (!stack.isEmpty()) {
                level.addFreshEntity(new ItemEntity(level, self.getX(), self.getY(), self.getZ(), stack.copy()));
            }
        }
        // Clearing both fields after the drop means a further call on the dying cube finds nothing
        // to drop again, and open menus close through stillValid.
        chestCubes$inventory    = null;
        chestCubes$furnaceState = null;
    }

    // ===== HELPERS =====

    @Unique private static boolean chestCubes$isContainerItem(ItemStack stack) {
        // The six container blocks checked here decide whether chestCubes$mobInteract and
        // chestCubes$matchingArchetypes act.
        return  stack.is(Items.CHEST) ||
                stack.is(Items.BARREL) ||
                stack.is(Items.CRAFTING_TABLE) ||
                stack.is(Items.FURNACE) ||
                stack.is(Items.BLAST_FURNACE) ||
                stack.is(Items.SMOKER);
    }

    @Unique private static int chestCubes$inventorySize(ItemStack body) {
        // Furnace types need three slots for input, fuel and result, and all other containers use
        // 27, the size ChestMenu.threeRows expects.
        return (body.is(Items.FURNACE) ||
                body.is(Items.BLAST_FURNACE) ||
                body.is(Items.SMOKER)) ? 3 : 27;
    }

    // A menu over the inventory stays valid only while the inventory is still held by the living
    // cube, so it closes once the cube is bucketed, killed or sheared.
    @Unique private SimpleContainer chestCubes$newInventory(int size) {
        // The container checks both that it is still the cube's current inventory and that the
        // cube is alive, so bucketing, shearing or death closes menus opened on it.
        return new SimpleContainer(size) {
            @Override public boolean stillValid(Player player) {
                return chestCubes$inventory == this && ((SulfurCube) (Object) SulfurCubeMixin.this).isAlive();
            }
        };
    }

    /**
     * This is the single place the inventory is created lazily; later calls return the same
     * object, regardless of the body item passed.
     */
    @Unique private SimpleContainer chestCubes$getOrCreateInventory(ItemStack body) {
        if (chestCubes$inventory == null) chestCubes$inventory = chestCubes$newInventory(chestCubes$inventorySize(body));
        return chestCubes$inventory;
    }

    // Only chest and barrel cubes expose their inventory through the Container interface.
    @Unique private SimpleContainer chestCubes$hopperInventory() {
        // Furnace and crafting-table cubes return null here, so through the Container interface
        // they look like an empty container with no slots.
        SulfurCube self = (SulfurCube) (Object) this;
        ItemStack body = self.getItemBySlot(EquipmentSlot.BODY);
        // For chest and barrel cubes the inventory is created on first access, so even a query
        // through the interface allocates it.
        if (!body.is(Items.CHEST) &&
            !body.is(Items.BARREL)) return null;
        return chestCubes$getOrCreateInventory(body);
    }

    // Container interface methods delegated to hopper inventory

    public int container$getContainerSize() {
        // A non-chest cube reports 0 slots, so callers that iterate up to the size never touch a
        // slot.
        SimpleContainer inv = chestCubes$hopperInventory();
        return inv != null ? inv.getContainerSize() : 0;
    }

    /**
     * A cube with no hopper inventory counts as empty.
     */
    public boolean container$isEmpty() {
        SimpleContainer inv = chestCubes$hopperInventory();
        return inv == null || inv.isEmpty();
    }

    /**
     * A non-chest cube answers every slot with the shared empty stack.
     */
    public ItemStack container$getItem(int slot) {
        SimpleContainer inv = chestCubes$hopperInventory();
        return inv != null ? inv.getItem(slot) : ItemStack.EMPTY;
    }

    /**
     * Removal from a non-chest cube yields an empty stack and changes nothing.
     */
    public ItemStack container$removeItem(int slot, int count) {
        SimpleContainer inv = chestCubes$hopperInventory();
        return inv != null ? inv.removeItem(slot, count) : ItemStack.EMPTY;
    }

    public ItemStack container$removeItemNoUpdate(int slot) {
        SimpleContainer inv = chestCubes$hopperInventory();
        return inv != null ? inv.removeItemNoUpdate(slot) : ItemStack.EMPTY;
    }

    /**
     * Writes to a non-chest cube are silently dropped.
     */
    public void container$setItem(int slot, ItemStack stack) {
        SimpleContainer inv = chestCubes$hopperInventory();
        if (inv != null) inv.setItem(slot, stack);
    }

    /**
     * Changes are not tracked here, because the inventory is saved from the field when the entity
     * saves.
     */
    public void container$setChanged() {}

    /**
     * The Container view itself is always valid; only menus opened on the inner SimpleContainer
     * check that the cube is alive.
     */
    public boolean container$stillValid(Player player) { return true; }

    /**
     * This uses the field directly, so it empties any existing inventory, furnace slots included,
     * and creates none.
     */
    public void container$clearContent() {
        if (chestCubes$inventory != null) chestCubes$inventory.clearContent();
    }

    @Unique private static void chestCubes$dropItem(SulfurCube cube, ItemStack stack) {
        // Drops spawn half a block above the cube's position.
        ItemEntity entity = new ItemEntity(cube.level(), cube.getX(), cube.getY() + 0.5, cube.getZ(), stack);
        // Each drop gets a random horizontal push between -0.15 and 0.15 and an upward speed of
        // 0.3, so several drops spread out instead of stacking on one spot.
        entity.setDeltaMovement(
                (cube.getRandom().nextDouble() - 0.5) * 0.3, 0.3,
                (cube.getRandom().nextDouble() - 0.5) * 0.3
        );
        cube.level().addFreshEntity(entity);
    }

    // ===== SHEAR RESETS DYE =====

    @Inject(method = "mobInteract", at = @At("RETURN"))
    private void dye$resetOnShear(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        // Runs when mobInteract returns, on the server only; whenever the body slot ends up empty,
        // color and transparency are reset.
        SulfurCube self = (SulfurCube) (Object) this;
        if (self.level().isClientSide()) return;
        // A bare cube cannot keep a tint, so any path that empties the body clears both effects.
        if (self.getItemBySlot(EquipmentSlot.BODY).isEmpty()) {
            if (DyeColorData.COLOR != null) self.getEntityData().set(DyeColorData.COLOR, -1);
            if (TransparentData.TRANSPARENT != null) self.getEntityData().set(TransparentData.TRANSPARENT, false);
        }
    }

    // ===== TRANSPARENT INTERACTION =====

    @Inject(method = "mobInteract", at = @At("HEAD"), cancellable = true)
    private void transparent$mobInteract(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        // Applies to any cube with a non-empty body; container cubes have the same branch in
        // chestCubes$mobInteract, and whichever runs first handles the click.
        if (TransparentData.TRANSPARENT == null) return;
        SulfurCube self = (SulfurCube) (Object) this;
        if (self.getItemBySlot(EquipmentSlot.BODY).isEmpty()) return;
        ItemStack heldItem = player.getItemInHand(hand);

        // The membrane can be applied again even when the cube is already transparent, and each
        // use clears the dye and consumes one item in survival.
        if (heldItem.is(Items.PHANTOM_MEMBRANE)) {
            if (!self.level().isClientSide()) {
                self.getEntityData().set(TransparentData.TRANSPARENT, true);
                if (DyeColorData.COLOR != null) self.getEntityData().set(DyeColorData.COLOR, -1);
                if (!player.isCreative()) heldItem.shrink(1);
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
            return;
        }

        // Water here removes only transparency; when the cube is not transparent it falls through
        // to the dye handler's water check.
        if (heldItem.is(Items.WATER_BUCKET)
                && self.getEntityData().get(TransparentData.TRANSPARENT)) {
            if (!self.level().isClientSide()) {
                self.getEntityData().set(TransparentData.TRANSPARENT, false);
                if (!player.isCreative()) player.setItemInHand(hand, new ItemStack(Items.BUCKET));
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }

    // ===== DYE INTERACTION =====

    @Inject(method = "mobInteract", at = @At("HEAD"), cancellable = true)
    private void dye$mobInteract(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        // Dyeing needs a non-empty body; any item carrying the DYE component counts.
        if (DyeColorData.COLOR == null) return;
        SulfurCube self = (SulfurCube) (Object) this;
        if (self.getItemBySlot(EquipmentSlot.BODY).isEmpty()) return;
        ItemStack heldItem = player.getItemInHand(hand);

        // Each dye replaces the earlier color and clears transparency.
        net.minecraft.world.item.DyeColor dyeColor = heldItem.get(DataComponents.DYE);
        if (dyeColor != null) {
            if (!self.level().isClientSide()) {
                self.getEntityData().set(DyeColorData.COLOR, dyeColor.getTextureDiffuseColor());
                if (TransparentData.TRANSPARENT != null) self.getEntityData().set(TransparentData.TRANSPARENT, false);
                if (!player.isCreative()) heldItem.shrink(1);
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
            return;
        }

        // Water removes an active color and returns an empty bucket in survival; without a color
        // the click passes on to later handlers and vanilla.
        if (heldItem.is(Items.WATER_BUCKET)
                && self.getEntityData().get(DyeColorData.COLOR) != -1) {
            if (!self.level().isClientSide()) {
                self.getEntityData().set(DyeColorData.COLOR, -1);
                if (!player.isCreative()) player.setItemInHand(hand, new ItemStack(Items.BUCKET));
            }
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }

    // ===== FURNACE LOGIC =====

    @Inject(method = "customServerAiStep", at = @At("TAIL"))
    private void chestCubes$furnaceTick(ServerLevel level, CallbackInfo ci) {
        // Runs each server AI step for furnace-type cubes, and only once they have an inventory,
        // which exists after the menu was first opened or contents were loaded.
        SulfurCube self = (SulfurCube) (Object) this;
        ItemStack body = self.getItemBySlot(EquipmentSlot.BODY);
        boolean isFurnaceType = body.is(Items.FURNACE) ||
                                body.is(Items.BLAST_FURNACE) ||
                                body.is(Items.SMOKER);
        if (!isFurnaceType) return;
        if (chestCubes$inventory == null) return;

        // The state may be missing for an inventory restored without a FurnaceState entry, so it
        // is created here.
        if (chestCubes$furnaceState == null) chestCubes$furnaceState = new FurnaceState();
        final FurnaceState fs = chestCubes$furnaceState;

        // Slots: 0 input, 1 fuel, 2 result
        ItemStack inputStack  = chestCubes$inventory.getItem(0);
        // The stacks are read live from the inventory, so shrink and grow below change the stored
        // items directly.
        ItemStack fuelStack   = chestCubes$inventory.getItem(1);
        ItemStack outputStack = chestCubes$inventory.getItem(2);

        // The body picks the recipe type: blasting, smoking, or plain smelting for a regular
        // furnace.
        net.minecraft.world.item.crafting.RecipeType<? extends net.minecraft.world.item.crafting.AbstractCookingRecipe> recipeType =
                body.is(Items.BLAST_FURNACE) ? net.minecraft.world.item.crafting.RecipeType.BLASTING :
                body.is(Items.SMOKER)        ? net.minecraft.world.item.crafting.RecipeType.SMOKING :
                                               net.minecraft.world.item.crafting.RecipeType.SMELTING;

        net.minecraft.world.item.crafting.SingleRecipeInput recipeInput =
                new net.minecraft.world.item.crafting.SingleRecipeInput(inputStack);
        // The recipe lookup uses the level's recipe access for the input slot alone.
        var recipeOpt = level.recipeAccess().getRecipeFor(recipeType, recipeInput, level);
        // An empty input never counts as having a recipe, whatever the lookup returns.
        boolean hasRecipe = recipeOpt.isPresent() && !inputStack.isEmpty();
        ItemStack result = hasRecipe ? recipeOpt.get().value().assemble(recipeInput) : ItemStack.EMPTY;

        // Smelting can proceed when the output is empty, or when it holds the same item and is
        // below its max stack size.
        boolean canSmelt = hasRecipe && (outputStack.isEmpty() ||
                (outputStack.is(result.getItem()) && outputStack.getCount() < outputStack.getMaxStackSize()));

        // New fuel is burned only when the furnace is not lit and there is something to smelt, so
        // fuel is not wasted on an idle furnace.
        if (!fs.isLit() && canSmelt) {
            // For example, a fuel that burns 1600 ticks sets both the lit time and the lit
            // duration to 1600; the duration is what a menu uses to scale the flame.
            int burnTime = level.fuelValues().burnDuration(fuelStack);
            if (burnTime > 0) {
                fs.litDuration = burnTime;
                fs.litTime     = burnTime;
                // The remainder is read before shrinking; it replaces the fuel only when that was
                // the last item, so for example a lava bucket leaves an empty bucket.
                ItemStack remainder = fuelStack.getItem().getCraftingRemainder();
                fuelStack.shrink(1);
                if (fuelStack.isEmpty()) chestCubes$inventory.setItem(1, remainder);
            }
        }

        // A lit furnace burns one tick of fuel every step, whether it is cooking or not.
        if (fs.isLit()) {
            fs.litTime--;
            if (canSmelt) {
                // The total comes from the recipe's cooking time each tick, so a change of input
                // item also changes the target.
                fs.cookTotal = hasRecipe ? recipeOpt.get().value().cookingTime() : 200;
                fs.cookProgress++;
                // For example, with a cooking time of 200 the result appears on the 200th
                // consecutive lit tick, then progress starts again from 0 for the next item.
                if (fs.cookProgress >= fs.cookTotal) {
                    fs.cookProgress = 0;
                    if (outputStack.isEmpty()) chestCubes$inventory.setItem(2, result.copy());
                    else outputStack.grow(result.getCount());
                    inputStack.shrink(1);
                    if (inputStack.isEmpty()) chestCubes$inventory.setItem(0, ItemStack.EMPTY);
                }
            } else {
                // Losing the recipe or filling up the output resets progress while the fuel keeps
                // burning.
                fs.cookProgress = 0;
            }
        } else {
            // Running out of fuel discards partial progress.
            fs.cookProgress = 0;
        }

        // The synced lit flag mirrors the furnace state so that clients can render the glow, and
        // it is written only when it changes.
        if (FurnaceLitData.LIT != null) {
            boolean wasLit = self.getEntityData().get(FurnaceLitData.LIT);
            boolean nowLit = fs.isLit();
            if (wasLit != nowLit) {
                self.getEntityData().set(FurnaceLitData.LIT, nowLit);
            }
        }
    }

    // ===== ENLARGED SULFUR CUBE MERGING =====

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void enlarged$save(ValueOutput output, CallbackInfo ci) {
        // Only merged cubes write the count, so a normal cube leaves no EnlargedMergeCount key.
        SulfurCube self = (SulfurCube) (Object) this;
        if (EnlargedData.MERGED_COUNT == null) return;
        int count = self.getEntityData().get(EnlargedData.MERGED_COUNT);
        if (count <= 0) return;
        output.putInt("EnlargedMergeCount", count);
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void enlarged$load(ValueInput input, CallbackInfo ci) {
        SulfurCube self = (SulfurCube) (Object) this;
        if (EnlargedData.MERGED_COUNT == null) return;
        // A missing or non-positive count leaves the cube at its default size.
        int count = input.getIntOr("EnlargedMergeCount", 0);
        if (count <= 0) return;
        self.getEntityData().set(EnlargedData.MERGED_COUNT, count);
        // The dimensions are refreshed so the bounding box matches the restored count right after
        // loading.
        self.refreshDimensions();
    }

    // Save: capture the interior blocks as a structure template in the bucket data,
    // then clear the interior from the world.
    @Inject(method = "saveToBucketTag", at = @At("TAIL"))
    private void enlarged$saveToBucket(ItemStack bucket, CallbackInfo ci) {
        // Only enlarged cubes on the server capture an interior.
        SulfurCube self = (SulfurCube) (Object) this;
        if (EnlargedData.MERGED_COUNT == null) return;
        int count = self.getEntityData().get(EnlargedData.MERGED_COUNT);
        if (count <= 0) return;
        if (!(self.level() instanceof ServerLevel serverLevel)) return;
        IEnlargedCube state = (IEnlargedCube) self;
        // The captured cube is the interior size from EnlargedData, anchored at the same
        // horizontal offset as the exterior box used when feeding, starting at the cube's block
        // level.
        int size = EnlargedData.interior(count);
        int half = EnlargedData.half(count);
        BlockPos center = self.blockPosition();
        BlockPos corner = center.offset(-half, 0, -half);

        // Capture the interior as a structure template
        net.minecraft.core.Vec3i sizeVec = new net.minecraft.core.Vec3i(size, size, size);
        // The template is kept on the entity through IEnlargedCube and is also serialised into the
        // bucket below.
        net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate tmpl =
                new net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate();
        // The template records blocks, block entities and entities (the true flag), with an empty
        // list of blocks to skip.
        tmpl.fillFromWorld(serverLevel, corner, sizeVec, true, List.of());
        state.setTemplate(tmpl);

        // Discard all other entities in the interior before removing blocks
        net.minecraft.world.phys.AABB interiorBox = new net.minecraft.world.phys.AABB(
                corner.getX(), corner.getY(), corner.getZ(),
                corner.getX() + size, corner.getY() + size, corner.getZ() + size);
        // Every other entity inside the interior box is discarded outright. The cube itself and
        // players are skipped.
        for (net.minecraft.world.entity.Entity e : serverLevel.getEntitiesOfClass(
                net.minecraft.world.entity.Entity.class, interiorBox)) {
            if (e == self || e instanceof Player) continue;
            e.discard();
        }

        // remove blocks from world
        for (int x = 0; x < size; x++)
            for (int y = 0; y < size; y++)
                for (int z = 0; z < size; z++) {
                    BlockPos pos = corner.offset(x, y, z);
                    // Container contents are emptied after the template has recorded them, so the
                    // removed block entity holds nothing that could be dropped in place.
                    var be = serverLevel.getBlockEntity(pos);
                    if (be instanceof net.minecraft.world.Clearable clearable) clearable.clearContent();
                    serverLevel.setBlock(pos, net.minecraft.world.level.block.Blocks.AIR.defaultBlockState(), 34);
                }

        // Store merge count, capture direction and the interior template
        // The direction is copied before the update lambda runs because the field is cleared right
        // after, and the next bucketing of this cube must not reuse it.
        final Direction finalCaptureDir = enlarged$captureDir;
        // The count is always written; the facing only if a bucket click recorded one, and the
        // interior only when the template is non-empty.
        CustomData.update(DataComponents.BUCKET_ENTITY_DATA, bucket, tag -> {
            tag.putInt("EnlargedMergeCount", count);
            if (finalCaptureDir != null) tag.putInt("EnlargedCaptureDir", finalCaptureDir.get2DDataValue());
            if (!tmpl.getSize().equals(net.minecraft.core.Vec3i.ZERO))
                tag.put("EnlargedInterior", tmpl.save(new CompoundTag()));
        });
        // Clearing the direction here means a later bucketing of this cube must record a new
        // facing rather than reuse this one.
        enlarged$captureDir = null;
    }

    // Load: restore the merge count and queue the stored interior for placement.
    @Inject(method = "loadFromBucketTag", at = @At("TAIL"))
    private void enlarged$loadFromBucket(CompoundTag tag, CallbackInfo ci) {
        // The merge count is restored first, and the cube is resized before its interior is
        // queued.
        SulfurCube self = (SulfurCube) (Object) this;
        if (EnlargedData.MERGED_COUNT == null) return;
        // Buckets from normal cubes carry no count and skip all enlarged handling.
        int count = tag.getIntOr("EnlargedMergeCount", 0);
        if (count <= 0) return;
        self.getEntityData().set(EnlargedData.MERGED_COUNT, count);
        self.refreshDimensions();

        // Rotate the interior by the quarter turns between capture and placement facing
        IEnlargedCube state = (IEnlargedCube) self;
        // A missing capture direction reads as 0, which is south.
        int captureDir2D = tag.getIntOr("EnlargedCaptureDir", 0);
        Direction captureDir = Direction.from2DDataValue(captureDir2D);
        Direction placementDir = Direction.fromYRot(self.getYRot());
        // The step count is the number of quarter turns from the capture facing to the placement
        // facing, wrapped into 0 to 3. For example, a capture facing north (2) and a placement
        // facing east (3) give (3 - 2 + 4) % 4 = 1, which is CLOCKWISE_90.
        int steps = (placementDir.get2DDataValue() - captureDir.get2DDataValue() + 4) % 4;
        state.setPlacementRotation(Rotation.values()[steps]);

        // The interior is only queued here with its NBT and a pending flag; placement happens
        // later through IEnlargedCube, using the rotation set above.
        tag.getCompound("EnlargedInterior").ifPresent(nbt -> {
            state.setPendingNbt(nbt);
            state.setPendingPlace(true);
        });
    }
}
