/* Stand-in for the host's runtime library: only what the project calls. */
package com.e1c.g5rt.xbsl.mogen.rtlib;

import com.e1c.g5rt.xbsl.api.IBslProcess;

/** The runtime reads and writes a property by its number. */
public interface IMetaPropertyInvocationDemux {

    Object getPropertyN(int number, Object thisRef, IBslProcess bslProcess);

    void setPropertyN(int number, Object thisRef, Object value, IBslProcess bslProcess);
}
