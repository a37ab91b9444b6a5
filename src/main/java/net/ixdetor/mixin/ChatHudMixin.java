/*
 * Injects at the start of method_44811 on class_338, so each call first passes its message
 * argument to ChatLog.record and then lets the method's own body run.
 */
package net.ixdetor.mixin;

import net.ixdetor.ChatLog;
import net.minecraft.class_2561;
import net.minecraft.class_338;
import net.minecraft.class_7469;
import net.minecraft.class_7591;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_338.class)
public class ChatHudMixin {

    /**
     * The full descriptor pins this exact three-argument overload, so the injection applies only
     * where that signature matches.
     */
    @Inject(
            method = "method_44811(Lnet/minecraft/class_2561;Lnet/minecraft/class_7469;Lnet/minecraft/class_7591;)V",
            at = @At("HEAD")
    )
    private void ixdetor$capture(class_2561 message, class_7469 signature, class_7591 indicator, CallbackInfo ci) {
        ChatLog.record(message);
    }

}
