// Stand-in for DataFixerUpper's DynamicOps: names the serialized form a codec works on.
package com.mojang.serialization;

public interface DynamicOps<T> {}
