/* Stand-in for the host's runtime library: only what the project calls. */
package com.e1c.g5rt.types;

import com.google.common.collect.ImmutableSet;

import java.util.AbstractSet;
import java.util.Iterator;

/** The types that a value, parameter or result may have. */
public final class G5TypeSet extends AbstractSet<IG5Type> {

    private final ImmutableSet<IG5Type> types;

    private G5TypeSet(IG5Type... types) {
        this.types = ImmutableSet.copyOf(types);
    }

    public static G5TypeSet typeSet(IG5Type... types) {
        return new G5TypeSet(types);
    }

    @Override
    public Iterator<IG5Type> iterator() {
        return types.iterator();
    }

    @Override
    public int size() {
        return types.size();
    }
}
