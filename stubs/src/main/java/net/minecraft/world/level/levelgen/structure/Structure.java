// Stand-in for Minecraft's Structure: a kind of generated structure, known by its registry key.
package net.minecraft.world.level.levelgen.structure;

public class Structure {
}
