package com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime;

import com.jcraft.jsch.ChannelSftp;

/** The script's SftpConnection value: an open SFTP channel on a connection. */
public record SftpConnection(ChannelSftp channel, SshConnection connection) {
}
