/*
 * Serves SftpFile values to the script at run time. Property reads arrive as numbered calls and
 * are routed to an ISftpFileBslInterface implementation such as SftpFileBslImpl. The constructor
 * builds the method and property lists from SftpFileCtMetaObject.INSTANCE, so compile time and run
 * time share one order. Method calls and property writes have no valid number, and they throw an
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
public final class SftpFileRtMetaObject extends MetaObjectBase implements IMetaMethodInvocationDemux,
    IMetaPropertyInvocationDemux, IMetaConstructorInvocationDemux {

  /**
   * Held as a raw type, so thisRef is passed to it as a plain Object. A value of the wrong type
   * fails with ClassCastException inside the implementation.
   */
  private final @Nonnull ISftpFileBslInterface impl;

  /**
   * The file item is read-only and has no constructor. Its lists come from the compile-time singleton.
   */
  public SftpFileRtMetaObject(@Nonnull ISftpFileBslInterface impl) {
    this.impl = impl;
    // Reading INSTANCE initializes the compile-time class first, so its lists exist before they
    // are copied here.
    methods = createMethodsList(0, SftpFileCtMetaObject.INSTANCE.getPermanentMetaMethods());
    properties = createPropertiesList(SftpFileCtMetaObject.INSTANCE);
  }

  @Override
  public @Nonnull G5TypeSpec owner() {
    // The same owner as on the compile-time side, so both sides refer to one type.
    return SftpFileCtMetaObject.OWNER;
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
    // Numbers follow the order in SftpFileCtMetaObject.createPropertiesList.
    switch(number) {
    case 0: return (impl.getName(thisRef));
    // Size is a long and goes through MetaUtils.asNum to become a script Number. Name is returned
    // as it is, and IsDirectory is boxed to a Boolean.
    case 1: return (MetaUtils.asNum(impl.getSize(thisRef)));
    case 2: return (impl.getIsDirectory(thisRef));
    // Example: number 3 throws IllegalStateException with the message "3".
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
