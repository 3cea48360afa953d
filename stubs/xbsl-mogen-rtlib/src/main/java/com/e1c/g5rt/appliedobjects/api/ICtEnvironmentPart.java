/* Stand-in for the host's runtime library: only what the project calls. */
package com.e1c.g5rt.appliedobjects.api;

import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaObject;

/** A part of the compiler's environment; the host finds each with ServiceLoader. */
public interface ICtEnvironmentPart {

    ITypesProvider getTypesProvider();

    ICompileTimeMetaObject getMetaObject(G5TypeSpec typeSpec);
}
