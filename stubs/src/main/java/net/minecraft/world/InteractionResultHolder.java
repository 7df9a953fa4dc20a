// Stand-in for Minecraft's InteractionResultHolder: a use outcome with the resulting stack.
package net.minecraft.world;

public record InteractionResultHolder<T>(InteractionResult getResult, T getObject) {
    public static <T> InteractionResultHolder<T> success(T value) {
        return new InteractionResultHolder<>(InteractionResult.SUCCESS, value);
    }

    public static <T> InteractionResultHolder<T> pass(T value) {
        return new InteractionResultHolder<>(InteractionResult.PASS, value);
    }
}
