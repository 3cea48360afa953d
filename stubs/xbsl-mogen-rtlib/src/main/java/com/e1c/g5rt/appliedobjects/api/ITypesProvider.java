/* Stand-in for the host's runtime library: only what the project calls. */
package com.e1c.g5rt.appliedobjects.api;

import com.e1c.g5rt.types.G5TypeSpec;

import java.util.Collection;

public interface ITypesProvider {

    Collection<G5TypeSpec> getTypes();
}
