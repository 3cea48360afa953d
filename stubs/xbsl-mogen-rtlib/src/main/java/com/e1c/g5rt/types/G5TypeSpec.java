/* Stand-in for the host's runtime library: only what the project calls. */
package com.e1c.g5rt.types;

/** A named type: each subclass is one type, with a single INSTANCE. */
public abstract class G5TypeSpec implements IG5Type {

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
