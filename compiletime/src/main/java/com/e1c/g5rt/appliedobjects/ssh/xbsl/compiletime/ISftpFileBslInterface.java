/*
 * Read access to the name, byte size and directory flag of an SFTP listing item.
 */
package com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime;

public interface ISftpFileBslInterface<TSftpFile> {

    String getName(TSftpFile instance);

    long getSize(TSftpFile instance);

    boolean getIsDirectory(TSftpFile instance);

}
