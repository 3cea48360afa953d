/* Stand-in for the host's runtime library: only what the project calls. */
package com.e1c.g5rt.xbsl.api;

public interface IMetaConstructor {

    int getNumber();
}
