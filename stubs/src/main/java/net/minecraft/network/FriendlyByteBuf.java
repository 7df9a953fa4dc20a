// Stand-in for Minecraft's FriendlyByteBuf: a netty buffer view.
package net.minecraft.network;

import io.netty.buffer.*;

/**
 * Reads and writes move this view's own indices, not the source's, unlike Minecraft's delegating
 * buffer.
 */
@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
    public FriendlyByteBuf(ByteBuf source) { super(source); }
}
