/*
 * Provides the single type key for command results; the private constructor keeps INSTANCE the
 * only instance.
 */
package com.e1c.g5rt.appliedobjects.ssh.common;

import com.e1c.g5rt.types.G5TypeSpec;

/** The script type SshCommandResult. */
public final class SshCommandResultType extends G5TypeSpec {

    public static final SshCommandResultType INSTANCE = new SshCommandResultType();

    private SshCommandResultType() {
    }
}
