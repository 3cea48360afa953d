/* Stand-in for the host's runtime library: only what the project calls. */
package com.e1c.g5rt.types;

/** A type that a script value can have. */
public interface IG5Type {
}
