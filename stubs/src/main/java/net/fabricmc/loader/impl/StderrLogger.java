// Stand-in for Fabric Loader's Mixin logger: writes warnings and errors to stderr.
package net.fabricmc.loader.impl;

import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;

public class StderrLogger extends LoggerAdapterAbstract {
    public StderrLogger(String name) { super(name); }
    public String getType() { return "stderr"; }
    public void catching(Level level, Throwable t) { log(level, "Catching", t); }
    /**
     * Only levels up to WARN print here; lower levels are dropped.
     */
    public void log(Level level, String message, Object... params) {
        if (level.ordinal() <= Level.WARN.ordinal()) System.err.println("[Mixin/" + level + "] " + new FormattedMessage(message, params).getMessage());
    }
    public void log(Level level, String message, Throwable t) {
        if (level.ordinal() <= Level.WARN.ordinal()) { System.err.println("[Mixin/" + level + "] " + message); t.printStackTrace(); }
    }
    public <T extends Throwable> T throwing(T t) { return t; }
}
