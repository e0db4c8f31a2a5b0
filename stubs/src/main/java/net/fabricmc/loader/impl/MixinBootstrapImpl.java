// Stand-in for Fabric Loader's Mixin service bootstrap: names the stand-in service to the Mixin library.
package net.fabricmc.loader.impl;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public class MixinBootstrapImpl implements IMixinServiceBootstrap {
    public String getName() { return "StandInFabric"; }
    public String getServiceClassName() { return MixinServiceImpl.class.getName(); }
    public void bootstrap() {}
}
