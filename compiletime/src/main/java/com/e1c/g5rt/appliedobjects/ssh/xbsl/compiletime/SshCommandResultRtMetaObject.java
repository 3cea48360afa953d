/*
 * Serves SshCommandResult values to the script at run time. Numbered property reads are routed to
 * an ISshCommandResultBslInterface implementation such as SshCommandResultBslImpl. The constructor
 * builds the method and property lists from SshCommandResultCtMetaObject.INSTANCE, so their order
 * matches compile time. Method calls and property writes have no valid number, and they end in an
 * IllegalStateException that carries the number.
 */
package com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime;

import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.xbsl.api.IBslProcess;
import com.e1c.g5rt.xbsl.api.IMetaMethod;
import com.e1c.g5rt.xbsl.api.IMetaProperty;
import com.e1c.g5rt.xbsl.api.MetaObjectBase;
import com.e1c.g5rt.xbsl.mogen.rtlib.IMetaConstructorInvocationDemux;
import com.e1c.g5rt.xbsl.mogen.rtlib.IMetaMethodInvocationDemux;
import com.e1c.g5rt.xbsl.mogen.rtlib.IMetaPropertyInvocationDemux;
import com.e1c.g5rt.xbsl.mogen.rtlib.MetaUtils;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** Object for runtime module. */
public final class SshCommandResultRtMetaObject extends MetaObjectBase implements IMetaMethodInvocationDemux,
    IMetaPropertyInvocationDemux, IMetaConstructorInvocationDemux {

  /**
   * A raw type, so thisRef passes in as a plain Object. A value that is not the implementation's
   * type fails with ClassCastException inside the implementation.
   */
  private final @Nonnull ISshCommandResultBslInterface impl;

  /**
   * The command result is read-only and has no constructor. Its lists come from the compile-time singleton.
   */
  public SshCommandResultRtMetaObject(@Nonnull ISshCommandResultBslInterface impl) {
    this.impl = impl;
    // Reading INSTANCE initializes the compile-time class first, so its lists are ready to be
    // copied.
    methods = createMethodsList(0, SshCommandResultCtMetaObject.INSTANCE.getPermanentMetaMethods());
    properties = createPropertiesList(SshCommandResultCtMetaObject.INSTANCE);
  }

  @Override
  public @Nonnull G5TypeSpec owner() {
    // The same owner as the compile-time meta, so both sides name one type.
    return SshCommandResultCtMetaObject.OWNER;
  }

  private final @Nonnull List<IMetaMethod> methods;

  @Override
  public @Nonnull List<? extends IMetaMethod> getPermanentMetaMethods() {
    return methods;
  }

  @Override
  public @Nullable Object callMethodN(int number, @Nullable Object thisRef, @Nullable Object[] params,
      @Nullable IBslProcess bslProcess) {
    // This type declares no methods, so every number throws.
    switch(number) {
    default: throw new IllegalStateException(Integer.toString(number));
    }
  }

  private final @Nonnull List<IMetaProperty> properties;

  @Override
  public @Nonnull List<? extends IMetaProperty> getPermanentMetaProperties() {
    return properties;
  }

  @SuppressWarnings("boxing")
  @Override
  public @Nullable Object getPropertyN(int number, @Nullable Object thisRef, @Nullable IBslProcess bslProcess) {
    // Numbers follow the order in SshCommandResultCtMetaObject.createPropertiesList.
    switch(number) {
    // The int exit code goes through MetaUtils.asNum to become a script Number. The streams pass
    // through unchanged, and a null error stream is what the script sees as Undefined.
    case 0: return (MetaUtils.asNum(impl.getExitCode(thisRef)));
    case 1: return (impl.getOutputStream(thisRef));
    case 2: return (impl.getErrorStream(thisRef));
    // Example: number 5 throws IllegalStateException with the message "5".
    default: throw new IllegalStateException(Integer.toString(number));
    }
  }

  @Override
  public void setPropertyN(int number, @Nullable Object thisRef, @Nullable Object value,
      @Nullable IBslProcess bslProcess) {
    // No property of this type is writable, so every number throws.
    switch(number) {
    default: throw new IllegalStateException(Integer.toString(number));
    }
  }
}
