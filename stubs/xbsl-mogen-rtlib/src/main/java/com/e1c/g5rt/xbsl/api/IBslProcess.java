/* Stand-in for the host's runtime library: only what the project calls. */
package com.e1c.g5rt.xbsl.api;

/** The script process on whose behalf the runtime calls a member. */
public interface IBslProcess {
}
