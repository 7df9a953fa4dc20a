// Stand-in for Minecraft's LootTable: weighted pools read from JSON.
package net.minecraft.world.level.storage.loot;

import com.google.gson.*;
import java.io.*;
import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    private static final Map<ResourceKey<LootTable>, LootTable> CACHE = new HashMap<>();
    private final JsonArray pools;
    private LootTable(JsonArray pools) { this.pools = pools; }

    /**
     * Tables are read once from JSON on the classpath and cached, rather than taken from the
     * server's loaded data packs.
     */
    public static LootTable load(ResourceKey<LootTable> key) {
        return CACHE.computeIfAbsent(key, k -> {
            var in = LootTable.class.getClassLoader().getResourceAsStream("data/" + k.location().getNamespace() + "/loot_table/" + k.location().getPath() + ".json");
            return new LootTable(in == null ? new JsonArray() : JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject().getAsJsonArray("pools"));
        });
    }

    private static int roll(RandomSource random, JsonElement range) {
        if (range.isJsonPrimitive()) return range.getAsInt();
        JsonObject o = range.getAsJsonObject();
        int min = o.get("min").getAsInt();
        return min + random.nextInt(o.get("max").getAsInt() - min + 1);
    }

    private static int weight(JsonElement e) { return e.getAsJsonObject().has("weight") ? e.getAsJsonObject().get("weight").getAsInt() : 1; }

    /**
     * Only each pool's rolls and each entry's weight, item name and function counts are read, and
     * conditions and bonus rolls are ignored, unlike Minecraft's loot tables.
     */
    public List<ItemStack> getRandomItems(LootParams params) {
        RandomSource random = params.level().random;
        List<ItemStack> out = new ArrayList<>();
        for (JsonElement pe : pools) {
            JsonObject pool = pe.getAsJsonObject();
            JsonArray entries = pool.getAsJsonArray("entries");
            int total = 0;
            for (JsonElement e : entries) total += weight(e);
            for (int r = roll(random, pool.get("rolls")); r > 0; r--) {
                int pick = random.nextInt(total);
                for (JsonElement ee : entries)
                    if ((pick -= weight(ee)) < 0) {
                        JsonObject e = ee.getAsJsonObject();
                        int count = 1;
                        if (e.has("functions"))
                            for (JsonElement f : e.getAsJsonArray("functions")) count = roll(random, f.getAsJsonObject().get("count"));
                        var item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(e.get("name").getAsString()));
                        if (item != null) out.add(new ItemStack(item, count));
                        break;
                    }
            }
        }
        return out;
    }
}
