// Stand-in for ProtocolLib, which only runs inside a Minecraft server: only what DakotaAC calls.
package com.comphenix.protocol.reflect;

import java.util.HashMap;
import java.util.Map;

/** The packet's fields of one type, by index. */
public class StructureModifier<T> {
    private final Map<Integer, T> fields = new HashMap<>();

    public T read(int fieldIndex) {
        return fields.get(fieldIndex);
    }

    public StructureModifier<T> write(int fieldIndex, T value) {
        fields.put(fieldIndex, value);
        return this;
    }
}
