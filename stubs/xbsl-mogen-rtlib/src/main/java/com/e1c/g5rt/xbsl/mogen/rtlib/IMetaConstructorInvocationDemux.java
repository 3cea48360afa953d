/* Stand-in for the host's runtime library: only what the project calls. */
package com.e1c.g5rt.xbsl.mogen.rtlib;

import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.xbsl.api.IBslProcess;

/** The runtime creates a value by its constructor's number. */
public interface IMetaConstructorInvocationDemux {

    /** A type without constructors keeps this body. */
    default Object create(IG5Type meta, int number, Object[] params, IBslProcess bslProcess) {
        throw new IllegalStateException(Integer.toString(number));
    }
}
