/* Stand-in for the host's runtime library: only what the project calls. */
package com.e1c.g5rt.xbsl.api;

import java.util.List;

public abstract class CompileMetaObjectBase implements ICompileTimeMetaObject {

    /** A type without constructors keeps this. */
    @Override
    public List<? extends IParameterCollection> getMetaConstructors() {
        return List.of();
    }
}
