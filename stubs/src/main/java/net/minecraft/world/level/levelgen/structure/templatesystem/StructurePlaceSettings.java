// Stand-in for Minecraft's structure placement settings.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Rotation;

public class StructurePlaceSettings {
    private Rotation rotation = Rotation.NONE;
    private BlockPos rotationPivot = new BlockPos(0, 0, 0);
    private final List<StructureProcessor> processors = new ArrayList<>();
    /**
     * The flag is dropped here; Minecraft's settings store it for placement.
     */
    public StructurePlaceSettings setIgnoreEntities(boolean ignoreEntities) { return this; }
    public StructurePlaceSettings setRotation(Rotation rotation) { this.rotation = rotation; return this; }
    public StructurePlaceSettings setRotationPivot(BlockPos pivot) { rotationPivot = pivot; return this; }
    public StructurePlaceSettings addProcessor(StructureProcessor processor) { processors.add(processor); return this; }
    public Rotation getRotation() { return rotation; }
    public BlockPos getRotationPivot() { return rotationPivot; }
    public List<StructureProcessor> getProcessors() { return processors; }
}
