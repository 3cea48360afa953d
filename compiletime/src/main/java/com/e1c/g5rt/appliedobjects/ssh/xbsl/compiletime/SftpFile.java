package com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime;

/** The script's SftpFile value: an item of SftpConnection.GetFileList. */
public record SftpFile(String name, long size, boolean isDirectory) {
}
