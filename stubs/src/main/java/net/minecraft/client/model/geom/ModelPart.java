// Stand-in for Minecraft's ModelPart: boxes, pose, named children.
package net.minecraft.client.model.geom;

import java.util.*;
import java.util.stream.Stream;

public final class ModelPart {
    public float x, y, z, xRot, yRot, zRot;
    public final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose;
    public boolean hasChild(String name) { return children.containsKey(name); }
    /**
     * An unknown name gives null here, while the game throws NoSuchElementException.
     */
    public ModelPart getChild(String name) { return children.get(name); }
    public void setInitialPose(PartPose p) { initialPose = p; }
    public void resetPose() { loadPose(initialPose); }
    public record Cube(float x, float y, float z, float w, float h, float d) { }

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public Stream<ModelPart> getAllParts() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::getAllParts));
    }

    public void loadPose(PartPose p) {
        x = p.x();
        y = p.y();
        z = p.z();
        xRot = p.xRot();
        yRot = p.yRot();
        zRot = p.zRot();
    }
}
