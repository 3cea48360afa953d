/* Stand-in for the host's runtime library: only what the project calls. */
package com.e1c.g5rt.xbsl.api;

import com.e1c.g5rt.utils.common.Term;

import java.util.Collection;
import java.util.List;

/** The parameters of a constructor or method, matched by position. */
public interface IParameterCollection {

    List<Collection<?>> getParameterTypes();

    List<Term> getParameterNames();

    /** Null where a parameter has no default. */
    List<Object> getDefaultValues();
}
