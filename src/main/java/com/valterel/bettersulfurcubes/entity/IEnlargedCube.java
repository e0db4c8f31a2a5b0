/*
 * Getters and setters on an implementor for a cube's structure template, a pending-placement flag
 * with its pending NBT tag, and the rotation to place the template with.
 */
package com.valterel.bettersulfurcubes.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public interface IEnlargedCube {
    StructureTemplate getTemplate();

    void setTemplate(StructureTemplate template);

    boolean isPendingPlace();

    void setPendingPlace(boolean pendingPlace);

    CompoundTag getPendingNbt();

    void setPendingNbt(CompoundTag pendingNbt);

    Rotation getPlacementRotation();

    void setPlacementRotation(Rotation rotation);
}
