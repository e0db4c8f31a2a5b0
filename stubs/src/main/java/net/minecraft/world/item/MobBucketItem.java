// Stand-in for Minecraft's bucket holding a mob: placing it spawns the mob from the bucket's data.
package net.minecraft.world.item;

import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Bucketable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

public class MobBucketItem extends Item {
    private final Function<Level, ? extends Mob> type;
    public MobBucketItem(Function<Level, ? extends Mob> type, Properties properties) { super(properties); this.type = type; }
    public void checkExtraContent(LivingEntity user, Level level, ItemStack stack, BlockPos pos) {
        if (level instanceof ServerLevel serverLevel) spawn(serverLevel, user, stack, pos);
    }
    private void spawn(ServerLevel level, LivingEntity user, ItemStack stack, BlockPos pos) {
        Mob mob = type.apply(level);
        mob.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        if (user != null) mob.setYRot(user.getYRot());
        CustomData data = stack.get(DataComponents.BUCKET_ENTITY_DATA);
        // Loads the tag only when present and never marks the mob as from a bucket; Minecraft also
        // calls setFromBucket(true).
        if (data != null && mob instanceof Bucketable bucketable) bucketable.loadFromBucketTag(data.copyTag());
        level.addFreshEntity(mob);
    }
}
