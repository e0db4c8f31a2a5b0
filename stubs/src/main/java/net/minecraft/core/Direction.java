// Stand-in for Minecraft's six directions, with their horizontal (2D) indices.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0, -1, Axis.Y), UP(0, 1, 0, -1, Axis.Y), NORTH(0, 0, -1, 2, Axis.Z),
    SOUTH(0, 0, 1, 0, Axis.Z), WEST(-1, 0, 0, 1, Axis.X), EAST(1, 0, 0, 3, Axis.X);

    public enum Axis { X, Y, Z }
    private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};
    private final int stepX, stepY, stepZ, data2d;
    private final Axis axis;

    Direction(int stepX, int stepY, int stepZ, int data2d, Axis axis) {
        this.stepX = stepX; this.stepY = stepY; this.stepZ = stepZ; this.data2d = data2d; this.axis = axis;
    }
    public int getStepX() { return stepX; }
    public int getStepY() { return stepY; }
    public int getStepZ() { return stepZ; }
    public Axis getAxis() { return axis; }
    public int get2DDataValue() { return data2d; }
    public static Direction from2DDataValue(int value) { return BY_2D[Math.abs(value % 4)]; }
    public static Direction fromYRot(double yRot) { return from2DDataValue((int) Math.floor(yRot / 90.0 + 0.5) & 3); }
    public Direction getOpposite() { return values()[ordinal() ^ 1]; }
    public static Direction getNearest(double x, double y, double z) {
        Direction best = NORTH;
        for (Direction d : values()) if (x * d.stepX + y * d.stepY + z * d.stepZ > x * best.stepX + y * best.stepY + z * best.stepZ) best = d;
        return best;
    }
}
