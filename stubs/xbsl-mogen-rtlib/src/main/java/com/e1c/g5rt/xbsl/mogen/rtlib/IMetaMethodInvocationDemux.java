/* Stand-in for the host's runtime library: only what the project calls. */
package com.e1c.g5rt.xbsl.mogen.rtlib;

import com.e1c.g5rt.xbsl.api.IBslProcess;

/** The runtime calls a method by its number. */
public interface IMetaMethodInvocationDemux {

    Object callMethodN(int number, Object thisRef, Object[] params, IBslProcess bslProcess);
}
