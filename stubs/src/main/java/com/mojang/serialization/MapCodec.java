// Stand-in for DataFixerUpper's MapCodec: the codec a block type names.
package com.mojang.serialization;

public class MapCodec<A> {}
