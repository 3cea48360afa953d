/*
 * Declares the compile-time shape of the SSH console type: four methods and six properties, each
 * named by an English and Russian term and tagged with OWNER. The lists are built once in the
 * singleton INSTANCE and exposed unchanged. SshConsoleRtMetaObject builds its runtime lists from
 * these, and its switch indices follow the same order: Send, Execute, WaitForPrompt and Close for
 * methods, and InputStream through ErrorAndOutputStreamsMerged for properties.
 */
package com.e1c.g5rt.appliedobjects.ssh.xbsl.compiletime;

import com.e1c.g5rt.appliedobjects.ssh.common.SshConnectionType;
import com.e1c.g5rt.appliedobjects.ssh.common.SshConsoleType;
import com.e1c.g5rt.appliedobjects.stream.common.ReadableStreamType;
import com.e1c.g5rt.appliedobjects.stream.common.WritableStreamType;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.types.base.BooleanG5Type;
import com.e1c.g5rt.types.base.CloseableG5Type;
import com.e1c.g5rt.types.base.DurationG5Type;
import com.e1c.g5rt.types.base.StringG5Type;
import com.e1c.g5rt.types.base.UndefinedG5Type;
import com.e1c.g5rt.utils.common.Term;
import com.e1c.g5rt.xbsl.api.CompileMetaObjectBase;
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaMethod;
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaProperty;
import com.e1c.g5rt.xbsl.mogen.rtlib.CompileTimeMetaMethods;
import com.e1c.g5rt.xbsl.mogen.rtlib.CompileTimeMetaProperty;
import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;

import org.threeten.bp.Duration;

/** Object for compile-time module. */
public final class SshConsoleCtMetaObject extends CompileMetaObjectBase {

  public static final @Nonnull G5TypeSpec OWNER = SshConsoleType.INSTANCE;

  /**
   * Must stay below OWNER: static fields initialize in textual order, and building the instance's
   * lists reads OWNER. Swapping the two lines would tag every member with null.
   */
  public static final @Nonnull SshConsoleCtMetaObject INSTANCE = new SshConsoleCtMetaObject();

  /**
   * Private, so INSTANCE is the only instance.
   */
  private SshConsoleCtMetaObject() { }

  private static @Nonnull List<ICompileTimeMetaMethod> createMethodsList() {
    // The expected size matches the four methods added below.
    ImmutableList.Builder<ICompileTimeMetaMethod> builder = ImmutableList.builderWithExpectedSize(4);
    // The arrays after the parameter list are parallel, with one entry per parameter in the same
    // order: value types, English and Russian names, default value and a per-parameter set. Send
    // passes null where Execute and WaitForPrompt pass a result type set.
    builder.add(CompileTimeMetaMethods.meth(OWNER, Term.term("Send", "Отправить"), null, null, new Collection[] {
        G5TypeSet.typeSet(StringG5Type.INSTANCE)
      }, new String[][] {
        {
          "Command", "Команда"
        }
      }, new Object[] {
        null
      }, new Set[] {
        Collections.emptySet()
      }, Collections.emptySet()));
    // The result may be a readable stream or Undefined. Timeout defaults to
    // Duration.ofMillis(1000L), one second, while Command has a null default.
    builder.add(CompileTimeMetaMethods.meth(OWNER, Term.term("Execute", "Выполнить"), null, G5TypeSet.typeSet(
        ReadableStreamType.INSTANCE, UndefinedG5Type.INSTANCE), new Collection[] {
        G5TypeSet.typeSet(StringG5Type.INSTANCE),
        G5TypeSet.typeSet(DurationG5Type.INSTANCE)
      }, new String[][] {
        {
          "Command", "Команда"
        },
        {
          "Timeout", "Таймаут"
        }
      }, new Object[] {
        null,
        Duration.ofMillis(1000L)
      }, new Set[] {
        Collections.emptySet(),
        Collections.emptySet()
      }, Collections.emptySet()));
    // This method returns a Boolean and, like Execute, its timeout defaults to one second.
    builder.add(CompileTimeMetaMethods.meth(OWNER, Term.term("WaitForPrompt", "ОжидатьПриглашение"), null, G5TypeSet.typeSet(BooleanG5Type.INSTANCE), new Collection[] {
        G5TypeSet.typeSet(DurationG5Type.INSTANCE)
      }, new String[][] {
        {
          "Timeout", "Таймаут"
        }
      }, new Object[] {
        Duration.ofMillis(1000L)
      }, new Set[] {
        Collections.emptySet()
      }, Collections.emptySet()));
    // Close uses the short overload, taking CloseableG5Type.INSTANCE in place of parameter arrays.
    builder.add(CompileTimeMetaMethods.meth(OWNER, Term.term("Close", "Закрыть"), CloseableG5Type.INSTANCE, Collections.emptySet()));
    return builder.build();
  }

  /**
   * Built per instance, but since only INSTANCE exists, this list is created once.
   */
  private final @Nonnull List<ICompileTimeMetaMethod> methods = createMethodsList();

  @Override
  public @Nonnull List<? extends ICompileTimeMetaMethod> getPermanentMetaMethods() {
    return methods;
  }

  private static @Nonnull List<ICompileTimeMetaProperty> createPropertiesList() {
    // The expected size matches the six properties added below.
    ImmutableList.Builder<ICompileTimeMetaProperty> builder = ImmutableList.builderWithExpectedSize(6);
    // Seen from the script, the console input is a writable stream, while output and error are
    // readable. The false flag is shared by all properties except PromptString.
    builder.add(CompileTimeMetaProperty.prop(OWNER, Term.term("InputStream", "ПотокВвода"), null,
        G5TypeSet.typeSet(WritableStreamType.INSTANCE), false, Collections.emptySet()));
    builder.add(CompileTimeMetaProperty.prop(OWNER, Term.term("OutputStream", "ПотокВывода"), null,
        G5TypeSet.typeSet(ReadableStreamType.INSTANCE), false, Collections.emptySet()));
    builder.add(CompileTimeMetaProperty.prop(OWNER, Term.term("ErrorStream", "ПотокОшибок"), null,
        G5TypeSet.typeSet(ReadableStreamType.INSTANCE), false, Collections.emptySet()));
    // PromptString is the only property declared with true, and it is the one index (3) that
    // SshConsoleRtMetaObject.setPropertyN accepts.
    builder.add(CompileTimeMetaProperty.prop(OWNER, Term.term("PromptString", "СтрокаПриглашения"), null,
        G5TypeSet.typeSet(StringG5Type.INSTANCE), true, Collections.emptySet()));
    // This property returns the connection the console belongs to, typed as SshConnectionType.
    builder.add(CompileTimeMetaProperty.prop(OWNER, Term.term("SshConnection", "СоединениеSsh"), null,
        G5TypeSet.typeSet(SshConnectionType.INSTANCE), false, Collections.emptySet()));
    builder.add(CompileTimeMetaProperty.prop(OWNER, Term.term("ErrorAndOutputStreamsMerged", "ПотокиОшибокИВыводаСоединены"), null,
        G5TypeSet.typeSet(BooleanG5Type.INSTANCE), false, Collections.emptySet()));
    return builder.build();
  }

  /**
   * As with methods, the list is built once through the single instance.
   */
  private final @Nonnull List<ICompileTimeMetaProperty> properties = createPropertiesList();

  @Override
  public @Nonnull List<? extends ICompileTimeMetaProperty> getPermanentMetaProperties() {
    return properties;
  }

  @Override
  public @Nonnull G5TypeSpec owner() {
    return OWNER;
  }
}
