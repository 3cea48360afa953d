/* Stand-in for the host's runtime library: only what the project calls. */
package com.e1c.g5rt.xbsl.api;

import com.e1c.g5rt.utils.common.Term;

import java.util.Collection;

public interface ICompileTimeMetaProperty {

    Term getName();

    Collection<?> getTypes();

    boolean isWritable();
}
