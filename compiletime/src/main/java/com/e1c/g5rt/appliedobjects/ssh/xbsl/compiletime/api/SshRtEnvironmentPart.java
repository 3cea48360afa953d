/*
 * Maps each of the six SSH and SFTP script types to a runtime meta-object, each built once around
 * its implementation object, and answers lookups by type. The map is filled when the class loads
 * and never changes afterwards. Every caller of INSTANCE therefore shares the same meta-objects
 * and the same implementation objects behind them. Callers cast the returned MetaObjectBase to the
 * invocation interface they need: constructor, method or property.
 */
package com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime.api;

import com.e1c.g5rt.appliedobjects.ssh.common.SftpConnectionType;
import com.e1c.g5rt.appliedobjects.ssh.common.SftpFileType;
import com.e1c.g5rt.appliedobjects.ssh.common.SshCommandResultType;
import com.e1c.g5rt.appliedobjects.ssh.common.SshConnectionOptionsType;
import com.e1c.g5rt.appliedobjects.ssh.common.SshConnectionType;
import com.e1c.g5rt.appliedobjects.ssh.common.SshConsoleType;
import com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime.SftpConnectionBslImpl;
import com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime.SftpConnectionRtMetaObject;
import com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime.SftpFileBslImpl;
import com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime.SftpFileRtMetaObject;
import com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime.SshCommandResultBslImpl;
import com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime.SshCommandResultRtMetaObject;
import com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime.SshConnectionBslImpl;
import com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime.SshConnectionOptionsBslImpl;
import com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime.SshConnectionOptionsRtMetaObject;
import com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime.SshConnectionRtMetaObject;
import com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime.SshConsoleBslImpl;
import com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime.SshConsoleRtMetaObject;
import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.xbsl.api.MetaObjectBase;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

/** The runtime start: one runtime meta-object per type, each over the project's implementation. */
public final class SshRtEnvironmentPart {

  /**
   * ImmutableMap.Builder.build() rejects a duplicate key, so putting one type twice fails when the
   * class loads. Insertion order is kept, but lookups do not depend on it.
   */
  private static final Map<G5TypeSpec, MetaObjectBase> ENV_PART =
    new ImmutableMap.Builder<G5TypeSpec, MetaObjectBase>()
      .put(SshConnectionType.INSTANCE, new SshConnectionRtMetaObject(new SshConnectionBslImpl()))
      .put(SshConnectionOptionsType.INSTANCE, new SshConnectionOptionsRtMetaObject(new SshConnectionOptionsBslImpl()))
      .put(SshCommandResultType.INSTANCE, new SshCommandResultRtMetaObject(new SshCommandResultBslImpl()))
      .put(SshConsoleType.INSTANCE, new SshConsoleRtMetaObject(new SshConsoleBslImpl()))
      .put(SftpConnectionType.INSTANCE, new SftpConnectionRtMetaObject(new SftpConnectionBslImpl()))
      .put(SftpFileType.INSTANCE, new SftpFileRtMetaObject(new SftpFileBslImpl()))
      .build();

  public static final SshRtEnvironmentPart INSTANCE = new SshRtEnvironmentPart();

  /**
   * Private so that INSTANCE is the only object. The map itself is static, so no per-instance
   * state exists.
   */
  private SshRtEnvironmentPart() {
  }

  /** Yields null for a type not mapped here. */
  public MetaObjectBase getMetaObject(G5TypeSpec typeSpec) {
    // ImmutableMap.get also returns null for a null typeSpec instead of throwing.
    return ENV_PART.get(typeSpec);
  }
}
