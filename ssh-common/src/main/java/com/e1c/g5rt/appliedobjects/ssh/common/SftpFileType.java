/*
 * Provides the single type key for SFTP file entries; the private constructor keeps INSTANCE
 * unique.
 */
package com.e1c.g5rt.appliedobjects.ssh.common;

import com.e1c.g5rt.types.G5TypeSpec;

/** The script type SftpFile. */
public final class SftpFileType extends G5TypeSpec {

    public static final SftpFileType INSTANCE = new SftpFileType();

    private SftpFileType() {
    }
}
