/*
 * Static map from UUID to integer, backed by ConcurrentHashMap for concurrent access.
 */
package com.valterel.bettersulfurcubes.entity;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class TntState {
    public static final Map<UUID, Integer> ignitedCubes = new ConcurrentHashMap<>();
}
