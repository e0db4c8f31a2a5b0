// Stand-in for Minecraft's server-side player: opens menus and closes them once they are no longer valid.
package net.minecraft.server.level;

import java.util.OptionalInt;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    private int containerCounter;
    public AbstractContainerMenu containerMenu;
    public Component containerTitle;
    public ServerPlayer(ServerLevel level) { super(level); }
    /**
     * Neither closes an already open menu first nor returns empty when the provider gives no menu,
     * as Minecraft does.
     */
    public OptionalInt openMenu(MenuProvider provider) {
        containerCounter = containerCounter % 100 + 1;
        containerMenu = provider.createMenu(containerCounter, inventory, this);
        containerTitle = provider.getDisplayName();
        return OptionalInt.of(containerCounter);
    }
    @Override public void tick() {
        super.tick();
        if (containerMenu != null && !containerMenu.stillValid(this)) closeContainer();
    }
    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu = null;
    }
}
