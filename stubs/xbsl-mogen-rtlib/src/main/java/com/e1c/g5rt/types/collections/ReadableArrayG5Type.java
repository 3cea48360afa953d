/* Stand-in for the host's runtime library: only what the project calls. */
package com.e1c.g5rt.types.collections;

import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.types.IG5Type;

import java.util.Collection;

/** A read-only array; specialize gives the array of the given element types. */
public final class ReadableArrayG5Type extends G5TypeSpec {

    public static final ReadableArrayG5Type INSTANCE = new ReadableArrayG5Type(null);

    private final Collection<IG5Type> elementTypes;

    private ReadableArrayG5Type(Collection<IG5Type> elementTypes) {
        this.elementTypes = elementTypes;
    }

    public ReadableArrayG5Type specialize(Collection<IG5Type> elementTypes) {
        return new ReadableArrayG5Type(elementTypes);
    }

    /** Null for the unspecialized array. */
    public Collection<IG5Type> getElementTypes() {
        return elementTypes;
    }
}
