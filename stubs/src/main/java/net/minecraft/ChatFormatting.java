// Stand-in for Minecraft's ChatFormatting: the styles the mod uses.
package net.minecraft;

/**
 * Only five styles, unlike Minecraft's full set.
 */
public enum ChatFormatting { AQUA, DARK_AQUA, GRAY, DARK_GRAY, RED }
