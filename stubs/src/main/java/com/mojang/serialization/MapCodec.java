// Stand-in for DataFixerUpper's MapCodec (nothing decodes with it).
package com.mojang.serialization;

public class MapCodec<A> {
}
