// Stand-in for Fabric Loader and the Minecraft client, running the mod on chat and commands from stdin.
package standin;

import com.google.gson.*;
import com.mojang.brigadier.CommandDispatcher;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.*;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.*;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class StandInClient extends class_338 implements FabricClientCommandSource {

    private final List<Object> mixins = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        new StandInClient().run();
    }

    private void run() throws Exception {
        JsonObject mod = read("fabric.mod.json");
        for (JsonElement name : mod.getAsJsonArray("mixins")) {
            JsonObject config = read(name.getAsString());
            for (JsonElement mixin : config.getAsJsonArray("client")) {
                mixins.add(create(config.get("package").getAsString() + "." + mixin.getAsString()));
            }
        }
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) create(entrypoint.getAsString())).onInitializeClient();
        }
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.listeners().forEach(l -> l.register(dispatcher, new class_7157()));

        Scanner in = new Scanner(System.in, StandardCharsets.UTF_8);
        while (in.hasNextLine()) {
            String line = in.nextLine();
            try {
                if (line.startsWith("/")) {
                    dispatcher.execute(line.substring(1), this);
                } else {
                    // Typed chat goes straight to the HUD here, whereas the real client sends it
                    // to a server first.
                    method_44811(class_2561.method_43470(line), null, null);
                }
            } catch (IllegalArgumentException e) {
                sendError(class_2561.method_43470(e.getMessage()));
            }
        }
    }

    private JsonObject read(String resource) {
        return new JsonParser().parse(new InputStreamReader(getClass().getResourceAsStream("/" + resource)))
                .getAsJsonObject();
    }

    private Object create(String className) throws Exception {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    /**
     * Only HEAD handlers are called, by reflection, with a non-cancellable CallbackInfo appended;
     * real Mixin weaves handlers into the class when it loads.
     */
    private void inject(String method, Object... args) {
        Object[] withInfo = Arrays.copyOf(args, args.length + 1);
        withInfo[args.length] = new CallbackInfo(method, false);
        for (Object mixin : mixins) {
            for (Method handler : mixin.getClass().getDeclaredMethods()) {
                Inject inject = handler.getAnnotation(Inject.class);
                if (inject != null && Arrays.asList(inject.method()).contains(method)
                        && inject.at()[0].value().equals("HEAD")) {
                    try {
                        handler.setAccessible(true);
                        handler.invoke(mixin, withInfo);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    @Override
    public void method_44811(class_2561 message, class_7469 signature, class_7591 indicator) {
        inject("method_44811(Lnet/minecraft/class_2561;Lnet/minecraft/class_7469;Lnet/minecraft/class_7591;)V",
                message, signature, indicator);
        super.method_44811(message, signature, indicator);
    }

    @Override
    public void method_1812(class_2561 message) {
        inject("method_1812(Lnet/minecraft/class_2561;)V", message);
        super.method_1812(message);
    }

    @Override
    public void sendFeedback(class_2561 message) {
        method_1812(message);
    }

    /**
     * Shown as plain chat, without the red styling that Fabric's client source adds.
     */
    @Override
    public void sendError(class_2561 message) {
        method_1812(message);
    }
}
