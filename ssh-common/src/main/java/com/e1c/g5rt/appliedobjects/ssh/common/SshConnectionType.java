/*
 * The script's SshConnection type as a G5TypeSpec singleton; the private constructor leaves
 * INSTANCE its only object.
 */
package com.e1c.g5rt.appliedobjects.ssh.common;

import com.e1c.g5rt.types.G5TypeSpec;

/** The script type SshConnection. */
public final class SshConnectionType extends G5TypeSpec {

    public static final SshConnectionType INSTANCE = new SshConnectionType();

    private SshConnectionType() {
    }
}
