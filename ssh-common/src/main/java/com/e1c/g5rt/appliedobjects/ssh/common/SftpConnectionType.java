/*
 * Provides the single type key under which SFTP connection meta-objects are registered; the
 * private constructor keeps INSTANCE unique.
 */
package com.e1c.g5rt.appliedobjects.ssh.common;

import com.e1c.g5rt.types.G5TypeSpec;

/** The script type SftpConnection. */
public final class SftpConnectionType extends G5TypeSpec {

    public static final SftpConnectionType INSTANCE = new SftpConnectionType();

    private SftpConnectionType() {
    }
}
