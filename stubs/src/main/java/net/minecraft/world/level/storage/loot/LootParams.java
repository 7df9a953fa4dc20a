// Stand-in for Minecraft's LootParams: the level of one loot roll.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.*;

public record LootParams(ServerLevel level) {
    public static class Builder {
        private final ServerLevel level;
        public Builder(ServerLevel level) { this.level = level; }
        /**
         * Parameter values are dropped here, and only the level is kept.
         */
        public <T> Builder withParameter(LootContextParam<T> param, T value) { return this; }
        public <T> Builder withOptionalParameter(LootContextParam<T> param, T value) { return this; }
        public LootParams create(LootContextParamSet set) { return new LootParams(level); }
    }
}
