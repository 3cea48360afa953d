/*
 * Hands the three SftpFile record components to the script's Name, Size and IsDirectory properties
 * unchanged.
 */
package com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime;

/** SftpFile at run time. */
public final class SftpFileBslImpl implements ISftpFileBslInterface<SftpFile> {

    @Override
    public String getName(SftpFile instance) {
        return instance.name();
    }

    @Override
    public long getSize(SftpFile instance) {
        // The byte count taken from the listing entry's attributes.
        return instance.size();
    }

    @Override
    public boolean getIsDirectory(SftpFile instance) {
        return instance.isDirectory();
    }
}
