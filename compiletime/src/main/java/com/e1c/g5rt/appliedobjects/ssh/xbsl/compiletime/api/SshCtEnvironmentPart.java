/*
 * Registers compile-time meta objects for the SSH and SFTP types, mapping each type spec to the
 * meta object that describes it at compile time. @AutoService generates a service-loader entry for
 * ICtEnvironmentPart so the environment can discover this part. The static initializer checks that
 * every mapped type is known to the shared types provider before the singleton is created.
 */
package com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime.api;

import com.e1c.g5rt.appliedobjects.api.ICtEnvironmentPart;
import com.e1c.g5rt.appliedobjects.api.ITypesProvider;
import com.e1c.g5rt.appliedobjects.ssh.common.SftpConnectionType;
import com.e1c.g5rt.appliedobjects.ssh.common.SftpFileType;
import com.e1c.g5rt.appliedobjects.ssh.common.SshCommandResultType;
import com.e1c.g5rt.appliedobjects.ssh.common.SshConnectionOptionsType;
import com.e1c.g5rt.appliedobjects.ssh.common.SshConnectionType;
import com.e1c.g5rt.appliedobjects.ssh.common.SshConsoleType;
import com.e1c.g5rt.appliedobjects.ssh.common.SshTypesProvider;
import com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime.SftpConnectionCtMetaObject;
import com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime.SftpFileCtMetaObject;
import com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime.SshCommandResultCtMetaObject;
import com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime.SshConnectionCtMetaObject;
import com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime.SshConnectionOptionsCtMetaObject;
import com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime.SshConsoleCtMetaObject;
import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaObject;
import com.google.auto.service.AutoService;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

@AutoService(ICtEnvironmentPart.class)
public final class SshCtEnvironmentPart implements ICtEnvironmentPart {
  /**
   * Declared before the static block on purpose: static initializers run in textual order, so
   * moving this below would make the check read null.
   */
  private static final Map<G5TypeSpec, ICompileTimeMetaObject> ENV_PART =
    new ImmutableMap.Builder<G5TypeSpec, ICompileTimeMetaObject>()
      .put(SshConnectionType.INSTANCE, SshConnectionCtMetaObject.INSTANCE)
      .put(SshConnectionOptionsType.INSTANCE, SshConnectionOptionsCtMetaObject.INSTANCE)
      .put(SshCommandResultType.INSTANCE, SshCommandResultCtMetaObject.INSTANCE)
      .put(SshConsoleType.INSTANCE, SshConsoleCtMetaObject.INSTANCE)
      .put(SftpConnectionType.INSTANCE, SftpConnectionCtMetaObject.INSTANCE)
      .put(SftpFileType.INSTANCE, SftpFileCtMetaObject.INSTANCE)
      .build();

  public static final SshCtEnvironmentPart INSTANCE;

  static {
    // The check runs one way only: the provider may list extra types, but any mapped type it lacks
    // makes class initialization fail and INSTANCE is never assigned.
    if (!SshTypesProvider.INSTANCE.getTypes().containsAll(ENV_PART.keySet())) {
      throw new IllegalStateException();
    }
    INSTANCE = new SshCtEnvironmentPart();
  }

  @Override
  public ITypesProvider getTypesProvider() {
    return SshTypesProvider.INSTANCE;
  }

  @Override
  public ICompileTimeMetaObject getMetaObject(G5TypeSpec typeSpec) {
    // Returns null for any type spec outside the six mapped keys, including a null argument.
    return ENV_PART.get(typeSpec);
  }
}
