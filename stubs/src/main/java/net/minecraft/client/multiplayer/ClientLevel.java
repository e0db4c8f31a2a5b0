// Stand-in for Minecraft's client world: keeps the particles added to it and animates its blocks.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ClientLevel extends Level {
    public record Particle(ParticleOptions type, Vec3 pos) {}
    public final List<Particle> particles = new ArrayList<>();
    public ClientLevel() { super(true); }
    @Override public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) { particles.add(new Particle(particle, new Vec3(x, y, z))); }
    @Override public void tick() {
        super.tick();
        // Calls animateTick on every stored block each tick, while Minecraft samples random blocks
        // near the player.
        for (var e : List.copyOf(blocks.entrySet())) e.getValue().getBlock().animateTick(e.getValue(), this, e.getKey(), getRandom());
    }
}
