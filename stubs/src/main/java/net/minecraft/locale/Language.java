// Stand-in for Minecraft's Language: en_us strings from the mods' lang files.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> table = new HashMap<>();
    public static Language getInstance() { return INSTANCE; }

    /**
     * Keys exist only after their namespace is loaded here; Minecraft loads every namespace's
     * language files itself.
     */
    public static void loadNamespace(String ns) {
        try (InputStream in = Language.class.getResourceAsStream("/assets/" + ns + "/lang/en_us.json")) {
            if (in != null) JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                    .entrySet().forEach(e -> INSTANCE.table.put(e.getKey(), e.getValue().getAsString()));
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public String getOrDefault(String key) { return table.getOrDefault(key, key); }
}
