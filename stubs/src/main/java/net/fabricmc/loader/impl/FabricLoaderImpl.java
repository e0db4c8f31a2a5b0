// Stand-in for Fabric Loader: a Java agent that applies the mods' mixin configs with the real Mixin library and calls their entrypoints.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.fabricmc.api.ModInitializer;
import org.objectweb.asm.ClassReader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;

public final class FabricLoaderImpl {
    static IMixinTransformerFactory factory;
    private static final List<JsonObject> MODS = new ArrayList<>();
    private static boolean entrypointsCalled;

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        // Mods are found only as fabric.mod.json files on the system class path, with none of the
        // dependency checks Fabric Loader makes.
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = new JsonParser().parse(reader).getAsJsonObject();
                MODS.add(mod);
                System.err.println("[Loader] Loading mod " + mod.get("id").getAsString() + " " + mod.get("version").getAsString());
                // Each mixins entry is read as a plain string, while Fabric Loader also accepts
                // objects that name a config together with an environment side.
                if (mod.has("mixins")) for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = factory.createTransformer();
        instrumentation.redefineModule(ClassLoader.class.getModule(), Set.of(), Map.of(), Map.of("java.lang", Set.of(FabricLoaderImpl.class.getModule())), Set.of(), Map.of());
        Method defineClass = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class);
        defineClass.setAccessible(true);
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (name == null || loader == null || isSkipped(name)) return null;
                try {
                    String className = name.replace('/', '.');
                    byte[] out = transformer.transformClassBytes(className, className, bytes);
                    // Inner classes of mixins are generated under the target's name; define each one the class refers to.
                    ClassReader reader = new ClassReader(out);
                    char[] buffer = new char[reader.getMaxStringLength()];
                    for (int i = 1; i < reader.getItemCount(); i++) {
                        int at = reader.getItem(i);
                        String inner = at > 0 && out[at - 1] == 7 ? reader.readUTF8(at, buffer).replace('/', '.') : "";
                        byte[] generated = inner.startsWith(className + "$") ? transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), inner) : null;
                        if (generated != null) defineClass.invoke(loader, inner, generated, 0, generated.length);
                    }
                    return out;
                } catch (Throwable t) {
                    System.err.println("[Loader] Failed to transform " + name);
                    t.printStackTrace();
                    return new byte[0];
                }
            }
        });
    }

    static boolean isSkipped(String name) {
        return name.startsWith("java/") || name.startsWith("javax/") || name.startsWith("jdk/") || name.startsWith("sun/")
                || name.startsWith("com/sun/") || name.startsWith("org/spongepowered/") || name.startsWith("org/objectweb/")
                || name.startsWith("com/google/") || name.startsWith("net/fabricmc/loader/") || name.startsWith("org/junit/")
                || name.startsWith("org/apache/maven/") || name.startsWith("org/opentest4j/") || name.startsWith("org/slf4j/");
    }

    /** Called by the game while it bootstraps its registries, once, as Fabric does. */
    public static void invokeMainEntrypoints() {
        if (entrypointsCalled) return;
        entrypointsCalled = true;
        for (JsonObject mod : MODS) {
            if (!mod.has("entrypoints") || !mod.getAsJsonObject("entrypoints").has("main")) continue;
            for (JsonElement entry : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                try {
                    ((ModInitializer) Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Could not start entrypoint " + entry.getAsString(), e);
                }
            }
        }
    }
}
