/*
 * The script's SshConsole type as a G5TypeSpec singleton; the private constructor keeps INSTANCE
 * its only object.
 */
package com.e1c.g5rt.appliedobjects.ssh.common;

import com.e1c.g5rt.types.G5TypeSpec;

/** The script type SshConsole. */
public final class SshConsoleType extends G5TypeSpec {

    public static final SshConsoleType INSTANCE = new SshConsoleType();

    private SshConsoleType() {
    }
}
