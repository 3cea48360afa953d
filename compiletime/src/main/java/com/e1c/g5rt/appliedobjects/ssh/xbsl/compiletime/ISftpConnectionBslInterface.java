/*
 * Declares what a runtime SFTP connection implementation must provide so that
 * SftpConnectionRtMetaObject can forward script calls to it. Every method takes the connection
 * object as its first argument, typed by TSftpConnection. Files and streams are passed as Object
 * and paths as String. Close is the only method that also receives the IBslProcess of the calling
 * script.
 */
package com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime;

import com.e1c.g5rt.xbsl.api.IBslProcess;

public interface ISftpConnectionBslInterface<TSftpConnection> {

    void setCurrentDirectory(TSftpConnection instance, String path);

    void put(TSftpConnection instance, Object file);

    void put(TSftpConnection instance, Object file, String path);

    void putStream(TSftpConnection instance, Object file, String path);

    void get(TSftpConnection instance, String path, Object file);

    void getStream(TSftpConnection instance, String path, Object stream);

    void createDirectory(TSftpConnection instance, String path);

    void delete(TSftpConnection instance, String path);

    void deleteDirectory(TSftpConnection instance, String path);

    void rename(TSftpConnection instance, String path, String newName);

    void move(TSftpConnection instance, String oldPath, String newPath);

    Object getFileList(TSftpConnection instance);

    Object getFileList(TSftpConnection instance, String path);

    void close(TSftpConnection instance, IBslProcess process);

    String getCurrentDirectory(TSftpConnection instance);

    Object getSshConnection(TSftpConnection instance);

}
