/*
 * Declares how a connection options object is created and read back. A no-argument constructor
 * comes first, then setters that record a password, a key given either as name, bytes and
 * passphrase or read from a file, local and remote port forwarding, and known hosts from a file or
 * a stream. The getters return untyped Object values, and reading known hosts also needs the
 * calling process.
 */
package com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime;

import com.e1c.g5rt.bytes.ByteString;
import com.e1c.g5rt.xbsl.api.IBslProcess;

public interface ISshConnectionOptionsBslInterface<TSshConnectionOptions> {

    TSshConnectionOptions constructor();

    void setPassword(TSshConnectionOptions instance, String password);

    void setKey(TSshConnectionOptions instance, String keyName, ByteString key, String passphrase);

    void setKey(TSshConnectionOptions instance, Object file, String passphrase, IBslProcess process);

    void localPortForwarding(TSshConnectionOptions instance, int sourcePort, String destinationHost, int destinationPort);

    void remotePortForwarding(TSshConnectionOptions instance, int sourcePort, String destinationHost, int destinationPort);

    void setKnownHosts(TSshConnectionOptions instance, Object file);

    void setKnownHostsFromStream(TSshConnectionOptions instance, Object stream);

    Object getKeyName(TSshConnectionOptions instance);

    Object getKey(TSshConnectionOptions instance);

    Object getPortForwarding(TSshConnectionOptions instance);

    Object getKnownHosts(TSshConnectionOptions instance, IBslProcess process);

}
