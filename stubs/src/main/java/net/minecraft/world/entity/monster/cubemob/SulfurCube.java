// Stand-in for Minecraft's sulfur cube: swallows a block item into its body slot, is sheared and bucketed.
package net.minecraft.world.entity.monster.cubemob;

import java.util.List;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Bucketable;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.SulfurCubeArchetype;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class SulfurCube extends AbstractCubeMob implements Bucketable {
    private int pickupTimer;

    public SulfurCube(Level level) { super(level); }
    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) { super.defineSynchedData(builder); }

    public static boolean isSwallowableItem(ItemStack stack) {
        return BuiltInRegistries.SULFUR_CUBE_ARCHETYPE.stream().anyMatch(a -> lists(a, stack));
    }
    private static boolean lists(SulfurCubeArchetype archetype, ItemStack stack) { return archetype.items().stream().anyMatch(h -> h.value() == stack.getItem()); }
    public List<SulfurCubeArchetype> matchingArchetypes(ItemStack stack) {
        return level().registryAccess().lookupOrThrow(Registries.SULFUR_CUBE_ARCHETYPE).stream()
                .filter(a -> lists(a, stack)).toList();
    }

    @Override protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        if (held.is(Items.BUCKET)) {
            ItemStack bucket = new ItemStack(Items.SULFUR_CUBE_BUCKET);
            saveToBucketTag(bucket);
            player.setItemInHand(hand, bucket);
            discard();
            return InteractionResult.SUCCESS;
        }
        if (held.is(Items.SHEARS) && !getItemBySlot(EquipmentSlot.BODY).isEmpty()) {
            if (level() instanceof ServerLevel serverLevel) {
                shear(serverLevel, SoundSource.PLAYERS, held);
                held.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
            }
            return InteractionResult.SUCCESS;
        }
        if (getItemBySlot(EquipmentSlot.BODY).isEmpty() && isSwallowableItem(held)) {
            setItemSlot(EquipmentSlot.BODY, held.copyWithCount(1));
            if (!player.isCreative()) held.shrink(1);
            return InteractionResult.SUCCESS;
        }
        return super.mobInteract(player, hand);
    }
    public void shear(ServerLevel level, SoundSource source, ItemStack shears) {
        ItemStack body = getItemBySlot(EquipmentSlot.BODY);
        setItemSlot(EquipmentSlot.BODY, ItemStack.EMPTY);
        spawnAtLocation(level, body);
        pickupTimer = 60;
    }
    @Override public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return super.hurtServer(level, source, amount); }

    @Override protected void customServerAiStep(ServerLevel level) {
        if (pickupTimer > 0) pickupTimer--;
        else if (getItemBySlot(EquipmentSlot.BODY).isEmpty()) {
            level.getEntitiesOfClass(ItemEntity.class, getBoundingBox().inflate(1.0), e -> isSwallowableItem(e.getItem())).stream().findFirst().ifPresent(item -> {
                setItemSlot(EquipmentSlot.BODY, item.getItem().split(1));
                if (item.getItem().isEmpty()) item.discard();
            });
        }
    }

    @Override protected void addAdditionalSaveData(ValueOutput output) {
        if (!getItemBySlot(EquipmentSlot.BODY).isEmpty()) output.store("body", ItemStack.CODEC, getItemBySlot(EquipmentSlot.BODY));
    }
    @Override protected void readAdditionalSaveData(ValueInput input) {
        input.read("body", ItemStack.CODEC).ifPresent(stack -> setItemSlot(EquipmentSlot.BODY, stack));
    }
    public void saveToBucketTag(ItemStack bucket) {
        ItemStack body = getItemBySlot(EquipmentSlot.BODY);
        CustomData.update(DataComponents.BUCKET_ENTITY_DATA, bucket, tag -> {
            if (!body.isEmpty()) ItemStack.CODEC.encodeStart(NbtOps.INSTANCE, body).ifSuccess(encoded -> tag.put("body", encoded));
        });
    }
    public void loadFromBucketTag(CompoundTag tag) {
        Tag body = tag.get("body");
        if (body != null) ItemStack.CODEC.parse(NbtOps.INSTANCE, body).ifSuccess(stack -> setItemSlot(EquipmentSlot.BODY, stack));
    }
}
