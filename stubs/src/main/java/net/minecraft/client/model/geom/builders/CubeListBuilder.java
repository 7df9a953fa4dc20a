// Stand-in for Minecraft's CubeListBuilder: collects boxes for one part.
package net.minecraft.client.model.geom.builders;

import java.util.*;
import net.minecraft.client.model.geom.ModelPart.Cube;

public class CubeListBuilder {
    final List<Cube> cubes = new ArrayList<>();
    public static CubeListBuilder create() { return new CubeListBuilder(); }

    /**
     * u and v are ignored, while the game uses them as texture offsets.
     */
    public CubeListBuilder texOffs(int u, int v) { return this; }

    public CubeListBuilder addBox(float x, float y, float z, float w, float h, float d) {
        cubes.add(new Cube(x, y, z, w, h, d));
        return this;
    }
}
