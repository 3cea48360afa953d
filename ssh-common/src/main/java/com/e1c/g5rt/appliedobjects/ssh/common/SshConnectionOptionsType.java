/*
 * Provides the single type key for connection options objects; the private constructor keeps
 * INSTANCE the only instance.
 */
package com.e1c.g5rt.appliedobjects.ssh.common;

import com.e1c.g5rt.types.G5TypeSpec;

/** The script type SshConnectionOptions. */
public final class SshConnectionOptionsType extends G5TypeSpec {

    public static final SshConnectionOptionsType INSTANCE = new SshConnectionOptionsType();

    private SshConnectionOptionsType() {
    }
}
